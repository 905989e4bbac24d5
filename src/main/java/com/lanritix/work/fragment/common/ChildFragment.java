package com.lanritix.work.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.GsonHelp;
import com.lanritix.work.httphelp.HttpHelp;

/**
 * Base of the tab, order and withdraw fragments. Its helpers are set in onCreate, so they are null
 * before then. Time stays null, so MD5Utils.Time gives the current time.
 */
public abstract class ChildFragment extends Fragment implements View.OnClickListener {
	public Context context;
	public Intent intent;
	public RequestParams params;
	public Gson gson;
	public HttpHelp httpHelp;
	public BitmapUtils bitmapUtils;
	public View view;
	public boolean isShow;
	public String Time;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp = new HttpHelp(context);
		bitmapUtils = BitmapHelp.newInstance(context);
	}

	/** 标题栏的fragment，放入本页布局的 title_fragment_content */
	public final void addTitleFragment(Fragment fragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.title_fragment_content, fragment);
		ft.commitAllowingStateLoss();
	}

	/** 初始化界面 */
	public abstract void initView(View v);

	/** 设置数据 */
	public abstract void setData();

	/** 请求数据 */
	public abstract void requestData(boolean isShow);

	public abstract void showFragment(Fragment fragment);
}

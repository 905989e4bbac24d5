/*
 * Base for fragments that sit inside an activity or another fragment. onCreate fills the shared
 * public fields (host context, resources, an empty parameter set, a Gson instance and an HTTP
 * helper), so subclasses can use them from onCreate on. Subclasses supply the view, data, loading
 * and fragment-swap hooks.
 */
package com.lanritix.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;

public abstract class ChildFragment extends Fragment implements View.OnClickListener {
	public Context context;
	public Intent intent;
	public Resources resources;
	public RequestParams params;
	public Gson gson;
	public HttpHelp httpHelp;
	public View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context and resources come from getActivity(), so onCreate needs the fragment to be
		// attached to its host already.
		context = getActivity();
		resources = getActivity().getResources();
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp=new HttpHelp(getActivity());

	}

	/**
	 * 子程插入
	 * 
	 * @param fragment
	 * @param view_id
	 */
	public final void addFragment(Fragment fragment, int view_id) {
		// This uses the child fragment manager, so the container must lie inside this fragment's
		// own view, and replace drops any fragments that container held. Allowing state loss lets
		// the commit run after the host has saved its state, but then the change may be lost on
		// restore.
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 子程删除
	 * 
	 * @param fragment
	 */
	public final void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	/** 初始化界面 */
	public abstract void initView(View v);

	/** 设置数据 */
	public abstract void setData();

	/** 填充界面 */
	public abstract void requestData();

	/**
	 * 父程删除子程并插入新的子程
	 * 
	 * @param fragment
	 */
	public abstract void showFragment(Fragment fragment);
}

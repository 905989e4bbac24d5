/*
 * Shows the list of cashback entries already credited to the signed-in user. onCreate loads the
 * stored user, builds the title bar and the list, then calls requestData once. The request posts
 * page 1, the user id and a signed timestamp through the inherited params and httpHelp. The
 * success callback parses the reply into Result and, by its code, shows either the list or the
 * hint line.
 */
package com.lanritix.work.activity.agency;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.PublicViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Income;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

/**
 * @ClassName: IsBrokerageActivity
 * @Description: 已到账返现
 */
public class IsBrokerageActivity extends ParentFragmentActivity {

	private UserData userData;
	private Result data;
	private PublicViewAdp adapter;
	private ArrayList<Income> dataList;
	/**
	 * 标题
	 */
	private TitleBackFragment titleBackFragment;
	/**
	 * listView
	 */
	private ListView listView;
	/**
	 * 提示线
	 */
	private LinearLayout hint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isbrokerage);
		// userData has to be loaded before requestData runs, because the request reads the
		// customer id from it.
		userData = UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "已到账返现",
				"", "");
		addTitleFragment(titleBackFragment);
		// The adapter wraps this same list object, so filling dataList and notifying the adapter
		// refreshes the ListView without replacing the adapter.
		dataList = new ArrayList<Income>();
		hint = (LinearLayout) findViewById(R.id.hint_line);
		listView = (ListView) findViewById(R.id.isbrokerage_listview);
		adapter = new PublicViewAdp(context, dataList);
		listView.setAdapter(adapter);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("page", "1");
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<formatted time>&key=<API_KEY>", so it covers only the
		// timestamp, not page or userID.
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Isbrokerage, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						// A reply that fails to parse, or parses to null, leaves the screen
						// unchanged and shows no message.
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// Code 9998 swaps the list for the hint line, code 1 shows the list, and
						// any other code leaves both views as they were.
						if (data.getCode() == 9998) {
							hint.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						} else if (data.getCode() == 1) {
							hint.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							// New entries are appended after any already held in dataList.
							dataList.addAll(data.getIncome());
							adapter.notifyDataSetInvalidated();
						}

					}

					// A network failure changes no view.
					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}

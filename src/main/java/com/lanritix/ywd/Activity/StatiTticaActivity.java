/*
 * Shows how many members are bound to the store and lists them. onCreate lays out the title
 * fragment and views first, then sends one signed request. Its JSON array answer fills both the
 * count text and the list adapter. The remaining ParentFragmentActivity hooks do nothing here.
 */
package com.lanritix.ywd.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.TongListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.user;

import java.util.List;

/**
 * 会员统计：悦店绑定的会员人数和列表
 */
public class StatiTticaActivity extends ParentFragmentActivity {
	private TextView number;
	private ListView listView;
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		// initView must come first, because the request callback writes to number and listView.
		initView();
		requestData();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("会员统计", "", null), R.id.title_fragment_content);
		number = (TextView) findViewById(R.id.stat_number);
		listView = (ListView) findViewById(R.id.stat_listview);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", UserData.saveGetUserData(context).getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>". Only the time enters it, not the
		// userID.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		new HttpHelp(context).doRequest(HttpHelp.tongjiBottom, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				// The answer is parsed as a JSON array of user. The count is the list size, so
				// three members show "会员人数：3".
				List<user> members = GsonHelp.newInstance().fromJson(result, new TypeToken<List<user>>() {}.getType());
				number.setText("会员人数：" + members.size());
				listView.setAdapter(new TongListViewAdp(context, members));
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}

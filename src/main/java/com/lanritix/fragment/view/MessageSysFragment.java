/*
 * Shows system messages for the signed-in user in a list, using the same layout (message_my),
 * endpoint (HttpHelp.message) and request parameters as MessageMyFragment; only the empty-result
 * toast text differs. onCreateView reads UserData and creates HttpHelp before it calls initView
 * and requestData, since the request needs userData.getID() and its callback fills the dataList
 * and listview. Parsed Message entries are added to dataList and bound through a new
 * UserCenterFootListViewAdp.
 */
package com.lanritix.fragment.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterFootListViewAdp;
import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Message;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户个人中心消息系统界面
 * 
 */
public class MessageSysFragment extends ChildFragment
{

	private ListView listview;
	private List<Message> dataList; // 全局的list
	private UserCenterFootListViewAdp adapter;// 全局适配器
	private UserData userData;
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// 设置上下文，会话，以及容器
		view = inflater.inflate(R.layout.message_my, container, false);
		context = getActivity();
		// Must be set before requestData, which reads getID() for the userID parameter.
		userData = UserData.saveGetUserData(context);
		httpHelp = new HttpHelp(context);
		// 加载控件
		initView(view);
		requestData();
		return view;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public void showFragment(Fragment fragment)
	{

	}

	@Override
	public void initView(View view)
	{
		dataList = new ArrayList<Message>();
		listview = (ListView) view.findViewById(R.id.message_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3)
			{

			}
		});

	}

	@Override
	public void setData()
	{

	}

	@Override
	public void requestData()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign hashes only the time and the API key, as MD5 of "time=<t>&key=<API_KEY>", with
		// MD5Utils.Time called again to rebuild the same time string.
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.message, params, true,
				new HttpHelp.HttpHelpCallBack()
				{
					@Override
					public void onSuccess(String result)
					{
						// Echoes the unparsed response as a toast.
						Utils.newInstance().showToast(context, result);
						Gson gson = GsonHelp.newInstance();
						List<Message> dataLists = gson.fromJson(
								result,
								new TypeToken<List<Message>>()
								{
								}.getType());
						// A null parse result, which Gson gives for an empty body, shows the
						// no-system-messages toast and leaves the list untouched.
						if (dataLists == null)
						{
							Utils.newInstance().showToast(context, "没有系统消息");
						} else
						{
							dataList.addAll(dataLists);
							adapter = new UserCenterFootListViewAdp(context,
									dataList);
							listview.setAdapter(adapter);
						}

					}

					// A failed request leaves the list as it was.
					@Override
					public void onFailure(HttpException error, String msg)
					{

					}
				});

	}

}

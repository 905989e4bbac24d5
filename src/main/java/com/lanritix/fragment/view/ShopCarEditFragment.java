/*
 * Shows the user's cart for editing. onCreateView builds HttpHelp and UserData, binds the views,
 * hides the empty-cart panel and calls requestData. The StoreCartList response is parsed as a JSON
 * array of Shop and replaces cartList. setData then shows either the empty-cart panel or the list
 * panel with a new ShopCarEditListViewAdp. The fragment is also the click listener for the
 * go-shopping text, which opens HomeActivity.
 */
package com.lanritix.fragment.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.HomeActivity;
import com.lanritix.adapter.ShopCarEditListViewAdp;
import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.Shop;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class ShopCarEditFragment extends ChildFragment
{
	private ListView listView;
	private ShopCarEditListViewAdp adapter;
	private TextView gobuy;
	private UserData userData;
	List<Shop> cartList = new ArrayList<Shop>();
	/**
	 * These private context and httpHelp fields hide the same-named fields inherited from
	 * ChildFragment; they are the ones assigned in onCreateView and used by requestData.
	 */
	private Context context;
	private HttpHelp httpHelp;
	private LinearLayout defalut, defalut2;
	private String Time;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.shopcar_edit_layout, null);
		context = getActivity();
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView(view);
		// view.GONE reads the static View.GONE through the inherited view field, so it works even
		// though the inflated view is kept only in a local; the empty panel stays hidden until a
		// response arrives.
		defalut.setVisibility(view.GONE);
		requestData();

		return view;
	}

	@Override
	public void requestData()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.StoreCartList, params, true,
				new HttpHelp.HttpHelpCallBack()
				{
					@Override
					public void onSuccess(String result)
					{
						Gson gson = GsonHelp.newInstance();
						List<Shop> fromJson = gson.fromJson(result,
								new TypeToken<List<Shop>>()
								{
								}.getType());
						Log.i("fromJsonEdit=", "" + fromJson);
						// Clearing first makes each successful load replace the cart rather than
						// add to it.
						cartList.clear();
						cartList.addAll(fromJson);
						setData();
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{

					}
				});

	}

	@Override
	public void showFragment(Fragment fragment)
	{

	}

	@Override
	public void initView(View view)
	{
		listView = (ListView) view.findViewById(R.id.shopcar_edit_listView);
		defalut = (LinearLayout) view.findViewById(R.id.edit_nothing_layout);
		defalut2 = (LinearLayout) view.findViewById(R.id.listview_layout);
		gobuy = (TextView) view.findViewById(R.id.edit_goShop_text);
		gobuy.setOnClickListener(this); // 去逛逛监听
	}

	@Override
	public void setData()
	{
		// An empty list switches to the edit_nothing_layout panel; otherwise the list panel is
		// shown and given a new adapter over cartList.
		if (cartList.size() == 0)
		{
			defalut.setVisibility(view.VISIBLE);
			defalut2.setVisibility(view.GONE);
		} else
		{
			defalut.setVisibility(view.GONE);
			defalut2.setVisibility(view.VISIBLE);
			adapter = new ShopCarEditListViewAdp(getActivity(), cartList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.edit_goShop_text:
			// Finishing the host activity after starting HomeActivity means Back does not return
			// to the cart; intent is an inherited field.
			intent = new Intent(context, HomeActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}

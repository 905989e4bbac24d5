/*
 * Home title bar with a city text, an optional background colour, a badge holding a count fetched
 * from the server, and three images. The back image calls a MainCallBack. The cart and user-centre
 * images open the order or user-centre screen when a user ID is saved, and a landing screen
 * otherwise. newInstance stores the DrawerLayout in a static field and packs the text and colour
 * into arguments. onCreate reads them, and initView starts the count request and binds the views.
 */
package com.lanritix.fragment.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.LoginActivity;
import com.lanritix.activity.UserCenterActivity;
import com.lanritix.activity.UserCenterOrderActivity;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.UserData;
import com.lanritix.support.customview.BabyPopWindow;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class TitleHomeFragment extends ChildFragment implements View.OnClickListener {
	private ImageView backImg;
	private ImageView buyCarImg;
	private ImageView userCenterImg;
	private TextView cityText;
	private LinearLayout title_fragment_bg;
	private String titleContent = "";
	private String bgColor = "";
	/**
	 * This is static, so every instance shares it; it is set only through newInstance, and the
	 * latest call wins.
	 */
	public static DrawerLayout drawerLayout;
	/**
	 * These private fields hide the base class's context and httpHelp, and the code here uses
	 * these copies, which onCreate fills.
	 */
	private Context context;
	private MainCallBack listener;
	private BabyPopWindow popWindow;
	private UserData userData;
	private HttpHelp httpHelp;
	private TextView number;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			titleContent = bundle.getString("titleContent");
			bgColor = bundle.getString("bgColor");
		}
		
		httpHelp=new HttpHelp(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_title_home_fra, container,
				false);
		initView(view);
		return view;
	}

	public TitleHomeFragment newInstance(String titleContent, String bgColor,
			DrawerLayout draw) {
		// The DrawerLayout is kept in the static field rather than in the arguments Bundle.
		TitleHomeFragment.drawerLayout = draw;
		TitleHomeFragment titleFra = new TitleHomeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("titleContent", titleContent);
		bundle.putString("bgColor", bgColor);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void initView(View v) {
		// This runs on each view creation, so the count is fetched again every time the view is
		// rebuilt.
		requestData();
		backImg = (ImageView) v.findViewById(R.id.home_title_back_img);
		buyCarImg = (ImageView) v.findViewById(R.id.home_title_buyCar_img);
		number = (TextView) v.findViewById(R.id.title_number_text);
		userCenterImg = (ImageView) v
				.findViewById(R.id.home_title_userCenter_img);
		cityText = (TextView) v.findViewById(R.id.home_title_city_text);
		title_fragment_bg = (LinearLayout) v
				.findViewById(R.id.title_fragment_bg);

		backImg.setOnClickListener(this);
		buyCarImg.setOnClickListener(this);
		userCenterImg.setOnClickListener(this);

		if (!TextUtils.isEmpty(titleContent)) {
			cityText.setText(titleContent);
		}
		if (!TextUtils.isEmpty(bgColor)) {
			title_fragment_bg.setBackgroundColor(Color.parseColor(bgColor));
		}
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		// The saved user data is read on each call, and its ID is sent as the userID body
		// parameter to HttpHelp.Number.
		userData = UserData.saveGetUserData(getActivity());
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		httpHelp.doRequest(HttpHelp.Number, params, true, new HttpHelp.HttpHelpCallBack() {

			private Count Count;

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				Count = gson.fromJson(result, Count.class);
				// Gson returns null for an empty response, in which case the badge shows "0".
				if(Count==null){
					number.setText("0");
				}else{
					number.setText(Count.getCount());
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
				
			}

		});
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		// User data is reloaded on each tap, so a login or logout since the view was built is
		// taken into account.
		userData = UserData.saveGetUserData(getActivity());
		Intent intent;
		switch (v.getId()) {
		case R.id.home_title_back_img:

			System.out.println("测试！！！！！！！！！！！！！！！！");

			if (listener != null) {

				// The toast follows the callback; with no listener set, a tap only prints a line.
				listener.homeCallBack();
				Utils.newInstance().showToast(context, "回调成功");
			}
			break;
		case R.id.home_title_buyCar_img:
			// TextUtils.isEmpty treats a null ID as empty too, so both a null and an empty ID lead
			// to the landing screen.
			if (TextUtils.isEmpty(userData.getID())) {
				Intent intent1 = new Intent(getActivity(), com.lanritix.work.LandingActivity.class);
				startActivity(intent1);
			} else {
				intent = new Intent(getActivity(), UserCenterOrderActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.home_title_userCenter_img:
			// Here isEmpty is called on the ID directly, so this branch needs getID to return a
			// non-null string.
			if (userData.getID().isEmpty()) {
				Intent intent1 = new Intent(getActivity(), com.lanritix.work.LandingActivity.class);
				startActivity(intent1);
			} else {
				Intent userCenter = new Intent(getActivity(),
						UserCenterActivity.class);
				startActivity(userCenter);
			}
			break;
		default:
			break;
		}
	}

	public interface MainCallBack {
		public void homeCallBack();
	}

	public void setMainCallBackListener(MainCallBack listener) {
		this.listener = listener;
	}

}

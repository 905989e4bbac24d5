/*
 * Settings screen. Each row opens another screen (protocol, service center, feedback, about,
 * update check), and the logout text wipes the saved user and address data and returns to
 * LandingActivity. initView builds the title bar, wires the rows to onClick and shows the app
 * version. It also shows logout only when a user id is stored, and requests a banner ad. onCreate
 * loads UserData before initView because the logout visibility depends on it.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotor.ubk.sdk.api.AdRequest;
import com.evnotor.ubk.sdk.api.UBKAd;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.Utils;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;
import com.lanritix.work.ServiceCenterActivity;

public class SetAcitivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;

	private LinearLayout recommend, Option, ces, share, usage, protocol,
			aboutusLayout, banben, optionActivity;
	private TextView banbenhao;
	private TextView mTitle;
	private TextView edit;
	private UserData userData;
	private String Time;
	private String name, phone, phoneNumber;
	private String contactName;
	private HttpHelp httpHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.usercenter_Protocol_layout: // 服务协议
			Intent intent_protocol = new Intent(this, Protocol.class);
			startActivity(intent_protocol);
			break;

		case R.id.share:
			Intent intent_share = new Intent(this, ServiceCenterActivity.class);
			startActivity(intent_share);
			break;
		case R.id.set_yijianfankui: // 意见反馈
			Intent intent_option = new Intent(this, OptionActivity.class);
			startActivity(intent_option);
			break;
		case R.id.usercenter_aboutus_layout: // 关于我们
			Intent intent_gywm = new Intent(this, AboutUs.class);
			startActivity(intent_gywm);
			break;
		case R.id.usercenter_banben:
			Intent intent_banben = new Intent(this, MyAutoUpdate.class);
			startActivity(intent_banben);
			break;
		case R.id.editbutton:
			// Logout overwrites the saved user and address records with empty strings, and
			// saveGetUserData then reloads them with its result discarded.
			UserData.saveUserData(context, "", "", "", "");
			UserData.savaAddressID(context, "", "", "", "");
			UserData.saveGetUserData(context);
			// The static StorageData fields are nulled as well, so other screens do not keep
			// reading the previous user's address, contacts or status from memory.
			StorageData.ADDRESS = null;
			StorageData.FRIEND_MOBILE = null;
			StorageData.PARENT_PHONE = null;
			StorageData.STATUS = null;
			Intent intent_edit = new Intent(this, LandingActivity.class);
			startActivity(intent_edit);
			// The screen is finished so back from LandingActivity does not return to the settings
			// of a logged-out user.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("设置中心", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		Option = (LinearLayout) findViewById(R.id.set_yijianfankui);
		Option.setOnClickListener(this);

		aboutusLayout = (LinearLayout) findViewById(R.id.usercenter_aboutus_layout);
		aboutusLayout.setOnClickListener(this);
		protocol = (LinearLayout) findViewById(R.id.usercenter_Protocol_layout);
		protocol.setOnClickListener(this);
		banben = (LinearLayout) findViewById(R.id.usercenter_banben);
		banben.setOnClickListener(this);

		share = (LinearLayout) findViewById(R.id.share);
		share.setOnClickListener(this);

		banbenhao = (TextView) findViewById(R.id.banben);
		Utils utils = new Utils();
		banbenhao.setText("当前版本" + utils.getVersionName(context));

		edit = (TextView) findViewById(R.id.editbutton);
		edit.setOnClickListener(this);
		// TextUtils.isEmpty treats null and "" alike, so after a logout, which saves an empty id,
		// the logout text is hidden.
		if (TextUtils.isEmpty(userData.getID())) {
			edit.setVisibility(View.GONE);
		} else {
			edit.setVisibility(View.VISIBLE);
		}

		// Requests a banner ad for this activity, with banner type 0.
		AdRequest adReq = new AdRequest(SetAcitivity.this, 1, "Banner演示");
		adReq.setBannerType(0);
		UBKAd.requestAd(adReq);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}

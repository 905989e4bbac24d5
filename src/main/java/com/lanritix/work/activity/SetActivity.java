/*
 * Runs the settings screen, which offers a help page, a phone call, a customer-service picker that
 * copies an account to the clipboard, an about page, a version label and logout. It makes no
 * network request, and each row's tap is handled in the onClick switch.
 */
package com.lanritix.work.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.activity.AboutUs;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.popwindow.Popdialog;
import com.lanritix.utils.Utils;
import com.lanritix.work.web.HelpWeb;

public class SetActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private LinearLayout about, kefu, help, call;
	private TextView  phone, banben,edit;
	private UserData userData;
	/**
	 * Holds the account copied by the last pick and keeps it between picks.
	 */
	private String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		userData = UserData.saveGetUserData(context);
		initView();
	}

	@Override
	public void setData() {

	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "设置", "",
				"");
		addTitleFragment(titleBackFragment);
		edit = (TextView) findViewById(R.id.set_edit);
		edit.setOnClickListener(this);
		call = (LinearLayout) findViewById(R.id.set_callphone);
		kefu = (LinearLayout) findViewById(R.id.set_kefu);
		help = (LinearLayout) findViewById(R.id.set_help);

		about = (LinearLayout) findViewById(R.id.set_about);
		about.setOnClickListener(this);

		banben = (TextView) findViewById(R.id.set_banben);
		Utils u = new Utils();
		// Shows the app's version name, read through a Utils instance.
		banben.setText("当前版本" + u.getVersionName(context));
		help.setOnClickListener(this);
		call.setOnClickListener(this);
		kefu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_help:
			intent = new Intent(context, HelpWeb.class);
			startActivity(intent);
			break;
		case R.id.set_callphone:
			Utils.callMobile(context, "075500000000");
			break;
		case R.id.set_kefu:
			Popdialog pop = new Popdialog(context);
			pop.setPopAdapterCallBackListener(new Popdialog.PopAdapterCallBack() {

				@Override
				public void popgadapterCallBack(int position) {
					// 复制所选客服的联系账号
					switch (position) {
					case 1:
						message = "10000001";
						break;
					case 2:
						message = "10000002";
						break;
					case 3:
						message = "service_example";
						break;
					}
					ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			        // Copying replaces whatever text the clipboard held.
			        clip.setText(message);
					Utils.showToast(context, "成功复制到剪贴板");
				}
			});
			break;
		case R.id.set_about:
			intent = new Intent(context, AboutUs.class);
			startActivity(intent);
			break;
		case R.id.set_edit:
			// Logout overwrites the stored user data with four empty strings and opens
			// LadingActivity; finish removes this screen so Back cannot return to it.
			UserData.savaUserDatum(context, "", "", "", "");
			intent = new Intent(context, LadingActivity.class);
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	public void requestData(boolean isShow) {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/**
	 * An empty customer id counts as logged out, matching the empty strings saved on logout; it
	 * then opens LadingActivity with type 0, finishes, and returns false.
	 */
	public boolean isLogin() {
		if (userData.getCustomer_id().isEmpty()) {
			intent = new Intent(context, LadingActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			finish();
			return false;
		} else {
			return true;
		}
	}
}

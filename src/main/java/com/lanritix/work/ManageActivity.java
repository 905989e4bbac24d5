/*
 * Account management menu: a title bar and two rows, where onClick opens PasswordList or
 * UserCenterAddressActivity depending on which row was tapped. This screen stays open underneath
 * the one it launches.
 */
package com.lanritix.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.lanritix.activity.PasswordList;
import com.lanritix.activity.UserCenterAddressActivity;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;

//账户管理
public class ManageActivity extends ParentFragmentActivity{
private TitleTextFragment titleTextFragment;
/**
 * Declared here, so the intents in this class use this field rather than the context field
 * inherited from ParentFragmentActivity.
 */
private Context context;
private LinearLayout password;
private LinearLayout adress;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_manage);
	// Set before initView, because the click intents built later depend on it.
	context=this;
	initView();
}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.password_manage:
			intent=new Intent(context,PasswordList.class);
			startActivity(intent);
			break;
		case R.id.adress_manage:
			intent=new Intent(context,UserCenterAddressActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("账户管理", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		password=(LinearLayout) findViewById(R.id.password_manage);
		adress=(LinearLayout) findViewById(R.id.adress_manage);
		// Both rows share the activity's onClick, which tells them apart by view ID.
		password.setOnClickListener(this);
		adress.setOnClickListener(this);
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

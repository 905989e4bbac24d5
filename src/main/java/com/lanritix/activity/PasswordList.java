/*
 * Menu of three password-related entries, each opening its own screen when tapped; the screen
 * loads no data.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.work.R;

public class PasswordList extends ParentFragmentActivity {
	private PasswordList context;
	private TitleTextFragment titleTextFragment;
	private LinearLayout passsword_manage;
	private LinearLayout passsword_revise;
	private LinearLayout get_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordlist_layout);
		context = this;
		initView();
	}

	private String titleStr = "密码修改";

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("密码服务", "",
				null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		passsword_manage = (LinearLayout) findViewById(R.id.manage1);
		passsword_revise = (LinearLayout) findViewById(R.id.manage2);
		get_back = (LinearLayout) findViewById(R.id.manage3);
		passsword_manage.setOnClickListener(this);
		passsword_revise.setOnClickListener(this);
		get_back.setOnClickListener(this);
	}

	@Override
	public void requestData() {
	}

	@Override
	public void setData() {
	}

	@Override
	public void onClick(View v) {
		// Ties each row to one screen: row 1 opens ManagePassword, row 2 opens PayMent, and row 3
		// opens FindpayActivity. Taps from any other view are ignored.
		switch (v.getId()) {
		case R.id.manage1:
			Intent manage1 = new Intent(context, ManagePassword.class);
			startActivity(manage1);
			break;
		case R.id.manage2:
			Intent manage2 = new Intent(context, PayMent.class);
			startActivity(manage2);
			break;
		case R.id.manage3:
			Intent manage3 = new Intent(context, FindpayActivity.class);
			startActivity(manage3);
			break;
		default:
			break;
		}
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}

/*
 * Entry screen with login and register tabs sharing the container line2. Tapping a tab toggles its
 * indicator view and swaps a newly created LoginActivity or RegistActivity fragment into that
 * container through addReplaceFragment, with login shown first by initView. The back image opens
 * HomeActivity and finishes this screen, and the help text opens SetAcitivity. showFragment hides
 * whichever of the two fragments exist, then shows the given one.
 */
package com.lanritix.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.activity.HomeActivity;
import com.lanritix.activity.LoginActivity;
import com.lanritix.activity.RegistActivity;
import com.lanritix.activity.SetAcitivity;
import com.lanritix.fragment.common.ParentFragmentActivity;

public class LandingActivity extends ParentFragmentActivity {
	private ImageView back;
	private LinearLayout login;
	private LinearLayout register;
	private TextView help;
	private View loginview;
	private View registerview;
	private LoginActivity loginFtagement;
	private RegistActivity registerFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
		initView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.landing_back:
			Intent home = new Intent(context, HomeActivity.class);
			startActivity(home);
			// Finishing removes this screen from the back stack, so pressing back on the home
			// screen does not return here.
			finish();
			break;
		case R.id.landing_login:
			loginview.setVisibility(View.VISIBLE);
			registerview.setVisibility(View.GONE);
			// A fresh fragment is made on every tap, so anything typed in the previous one is not
			// carried over.
			loginFtagement = new LoginActivity();
			addReplaceFragment(loginFtagement, R.id.line2);
			break;
		case R.id.landing_register:
			loginview.setVisibility(View.GONE);
			registerview.setVisibility(View.VISIBLE);
			registerFragment = new RegistActivity();
			addReplaceFragment(registerFragment, R.id.line2);
			break;
		case R.id.Login_help:
			Intent intent = new Intent(context, SetAcitivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		back = (ImageView) findViewById(R.id.landing_back);
		login = (LinearLayout) findViewById(R.id.landing_login);
		register = (LinearLayout) findViewById(R.id.landing_register);
		loginview = findViewById(R.id.loginview);
		registerview = findViewById(R.id.registerview);
		help = (TextView) findViewById(R.id.Login_help);
		back.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		help.setOnClickListener(this);
		// Login is the default tab, matching the fragment a tap on the login tab would show.
		loginFtagement = new LoginActivity();
		addReplaceFragment(loginFtagement, R.id.line2);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// registerFragment stays null until the register tab is first tapped, hence the null
		// checks before hiding.
		if (loginFtagement != null) {
			ft.hide(loginFtagement);
		}
		if (registerFragment != null) {
			ft.hide(registerFragment);
		}
		ft.show(fragment);
		// Allows the commit even after the activity state is saved, at the cost of losing this
		// change if the activity is restored.
		ft.commitAllowingStateLoss();
	}

}

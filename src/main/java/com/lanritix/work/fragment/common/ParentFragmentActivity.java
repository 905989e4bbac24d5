/*
 * Base activity that sets up shared helpers for its subclasses and offers fragment transaction
 * shortcuts. onCreate fills the public fields (context, resources, request params, Gson, HTTP
 * helper, bitmap loader) and adds the instance to CacheData.activityList, and onDestroy takes it
 * out again. Subclasses must supply requestData, initView, setData and showFragment. Each fragment
 * helper commits with commitAllowingStateLoss, so a commit made after state is saved does not
 * throw but may be lost when the activity is restored.
 */
package com.lanritix.work.fragment.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.work.R;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.GsonHelp;
import com.lanritix.work.httphelp.HttpHelp;

public abstract class ParentFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	public Intent intent = null;
	public Context context;
	public RequestParams params;
	public Gson gson;
	public Resources resources;
	public HttpHelp httpHelp;
	public boolean isFirstCreate = true;
	public Boolean isShow;
	public String Time;
	public BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		resources = getResources();
		// Every created instance is appended to CacheData.activityList until it is destroyed.
		CacheData.activityList.add(this);
		params = new RequestParams();
		gson = GsonHelp.newInstance();
		httpHelp = new HttpHelp(this);
		bitmapUtils = BitmapHelp.newInstance(context);
		// Reset to true on every creation; nothing shown here sets it to false.
		isFirstCreate = true;
	}
	
	/**
	 * 标题栏的fragment
	 * @param fragment
	 */
	public final void addTitleFragment(Fragment fragment){
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
			// replace drops whatever fragment already sits in the title container, so only one
			// title fragment shows at a time.
			ft.replace(R.id.title_fragment_content, fragment);
		ft.commitAllowingStateLoss();
	}
	
	
	
	public final void addFragment(Fragment fragment, int view_id) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// add keeps any fragments already in view_id and stacks this one on top; use
		// addReplaceFragment to swap them out instead.
		ft.add(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	public final void addReplaceFragment(Fragment fragment, int view_id) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	public final void removeFragment(Fragment fragment) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the add in onCreate so the shared list does not keep destroyed activities.
		CacheData.activityList.remove(this);
	}

	public abstract void requestData(boolean isShow);
	

	public abstract void initView();

	public abstract void setData();
	
	public abstract void showFragment(Fragment fragment);

}

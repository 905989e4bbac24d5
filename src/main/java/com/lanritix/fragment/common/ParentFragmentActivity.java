/*
 * Base activity that hosts top-level fragments through the support fragment manager, with
 * subclasses implementing the view, data and loading hooks and showFragment.
 */
package com.lanritix.fragment.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lanritix.app.MyApplication;
import com.lanritix.utils.CrashHandler;

/**
 * Base activity for screens that host fragments. Each instance adds itself to
 * MyApplication.activityList until it is destroyed and sets up the crash handler in onCreate.
 */
public abstract class ParentFragmentActivity extends FragmentActivity implements
		View.OnClickListener {
	public Context context;
	public Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDestroy removes the entry again, so the list holds only activities that have been
		// created and not yet destroyed.
		MyApplication.activityList.add(this);
		// xUtils injection runs inside this onCreate, so it happens before any code a subclass
		// places after its own super.onCreate call.
		ViewUtils.inject(this);
		context = this;
		resources = getResources();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activityList.remove(this);
	}

	/** 父程插入 */
	public final void addFragment(Fragment fragment, int view_id) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// add keeps any fragments already in the container and puts the new one over them;
		// replaceFragment clears the container first.
		ft.add(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	/** 父程替换 */
	public final void replaceFragment(Fragment fragment, int view_id) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes every fragment currently added to the container, then adds this one;
		// addReplaceFragment runs the same transaction.
		ft.replace(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	/** 父程插入替换 */
	public final void addReplaceFragment(Fragment fragment, int view_id) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(view_id, fragment);
		ft.commitAllowingStateLoss();
	}

	/** 父程删除 */
	public final void removeFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.remove(fragment);
		// Like the other helpers, this commits while allowing state loss, so it works after state
		// is saved, but the change may not survive a restore.
		ft.commitAllowingStateLoss();
	}

	/** 初始化界面 */
	public abstract void initView();

	/** 设置数据 */
	public abstract void setData();

	/** 填充数据 */
	public abstract void requestData();

	/**
	 * 父程删除子程并插入新的子程
	 * 
	 * @param fragment
	 */
	public abstract void showFragment(Fragment fragment);

}

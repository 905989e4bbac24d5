/*
 * Base for activities. It adds each instance to the shared MyApplication.activityList while the
 * instance is alive, injects annotated views with xUtils, installs the crash handler, and then
 * calls initView.
 */
package com.lanritix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lanritix.app.MyApplication;
import com.lanritix.utils.CrashHandler;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.activityList.add(this);
		ViewUtils.inject(this);
		//崩溃异常捕获辅助类  
		CrashHandler crashHandler = CrashHandler.getInstance();
		//初始化功能  
		crashHandler.init(this);
		// initView runs at the end of this onCreate, so any code a subclass places after
		// super.onCreate, such as setContentView, has not yet run when it is called.
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.activityList.remove(this);
	}
	public abstract void initView();

	public abstract void setData();

	public abstract void requestData();

}

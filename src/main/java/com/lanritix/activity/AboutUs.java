/*
 * Shows a static "about us" screen: onCreate inflates the layout and then initView places a
 * title-bar fragment into the title container. The other callbacks that the parent activity
 * requires do nothing here.
 */
package com.lanritix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.work.R;

/**
 * 关于我们
 *
 */
public class AboutUs extends ParentFragmentActivity {

	private AboutUs context;
	private String titleStr="关于我们";
	private String info;
	private TitleTextFragment titleTextFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);
		context=this;
		initView();
	}
	@Override
	public void initView() {
		// The title is passed as a literal here, so changing titleStr alone does not change what
		// the title bar shows.
		titleTextFragment=new TitleTextFragment().newInstance("关于我们","", null);
    	addFragment(titleTextFragment, R.id.title_fragment_content);
	}
	@Override
	public void setData() {
		
	}

	@Override
	public void requestData() {
		
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public void showFragment(Fragment fragment) {
		
	} 
	

}

/*
 * Message center with personal and system message tabs sharing the container line5. Each tab tap
 * toggles the indicator views myview and xiview and swaps in a new MessageMyFragment or
 * MessageSysFragment through addReplaceFragment. initView adds the title bar and opens the
 * personal tab first. showFragment is empty, so tabs change only by replacement.
 */
package com.lanritix.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.fragment.view.MessageMyFragment;
import com.lanritix.fragment.view.MessageSysFragment;

//消息中心
public class MessageActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private LinearLayout messagemy;
	private LinearLayout messagexi;
	private View my;
	private View xi;
	private MessageMyFragment messageMyfragment;
	private MessageSysFragment messageSysfragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_my:
			my.setVisibility(View.VISIBLE);
			xi.setVisibility(View.GONE);
			// A new fragment is built on every tap, so tapping the already selected tab reloads it
			// from scratch.
			messageMyfragment = new MessageMyFragment();
			addReplaceFragment(messageMyfragment,R.id.line5);
			break;
		case R.id.message_xi:
			my.setVisibility(View.GONE);
			xi.setVisibility(View.VISIBLE);
			messageSysfragment = new MessageSysFragment();
			addReplaceFragment(messageSysfragment,R.id.line5);
			break;

		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("消息中心", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		messagemy=(LinearLayout) findViewById(R.id.message_my);
		messagexi=(LinearLayout) findViewById(R.id.message_xi);
		my=findViewById(R.id.myview);
		xi=findViewById(R.id.xiview);
		messagemy.setOnClickListener(this);
		messagexi.setOnClickListener(this);
		// The personal tab is the default view when the screen opens.
		messageMyfragment = new MessageMyFragment();
		addReplaceFragment(messageMyfragment,R.id.line5);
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

/*
 * Customer service screen built on the appkefu KFAPIs library. onCreate sets up the title bar and
 * two selectable info texts, then logs in as a visitor, and tapping the online image opens a chat
 * with a fixed workgroup. mXmppreceiver handles the library's XMPP broadcasts: connection changes
 * go to updateStatus, which sets title text per state and queries two workgroups once connected,
 * while incoming messages and workgroup status are only logged.
 */
package com.lanritix.work;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.lib.utils.KFLog;
import com.appkefu.smack.util.StringUtils;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;

// 客服中心
@SuppressWarnings("deprecation")
public class ServiceCenterActivity extends ParentFragmentActivity {
	private TextView mTitle;
	private TextView wenxin;
	private TextView qq;
	private ImageView online;
	private TitleTextFragment titleTextFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicecenter_layout);
		initView();
		// Visitor login runs after the views are ready, so a chat can be started from the online
		// image.
		KFAPIs.visitorLogin(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online:
			startChat();
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("客服中心", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		wenxin = (TextView) findViewById(R.id.wenxinginfo);
		qq = (TextView) findViewById(R.id.qqinfo);
		online = (ImageView) findViewById(R.id.online);
		// Selectable text lets users copy the contact details.
		wenxin.setTextIsSelectable(true);
		qq.setTextIsSelectable(true);
		online.setOnClickListener(this);
	}

	private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")) {// 连接状态变更广播
				// Defaults to 0 when the extra is absent; 0 matches no case in updateStatus, which
				// then throws IllegalStateException.
				int new_state = intent.getIntExtra("new_state", 0);
				updateStatus(new_state);
			} else if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) {// 接收消息广播
				String body = intent.getStringExtra("body");
				// parseName keeps only the name part of the sender's XMPP address for the log
				// line.
				String from = StringUtils.parseName(intent.getStringExtra("from"));
				KFLog.d("消息来自于:" + from + " 消息内容:" + body);
			} else if (action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) {// 查询工作组在线广播
				String from = intent.getStringExtra("from");
				String onlinestatus = intent.getStringExtra("onlinestatus");
				KFLog.d("客服工作组:" + from + " 在线状态:" + onlinestatus);
			}
		}
	};

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	private void startChat() {
		// Opens the library's chat screen with workgroup "example_workgroup" and title "客服小秘书";
		// the remaining arguments are passed unchanged to KFAPIs.
		KFAPIs.startChat(this, "example_workgroup", "客服小秘书", null, false, 5, false, false, null);
	}

	private void updateStatus(int status) {
		// States 5 and 6 share one label; any value outside 1 to 6 throws IllegalStateException
		// inside the broadcast callback.
		switch (status) {
		case 1:
			mTitle.setText("示例客服2(Demo)(未连接)");
			break;
		case 2:
			mTitle.setText("示例客服2(Demo)(登录中...)");
			break;
		case 3:
			mTitle.setText("示例客服(Demo)");
			// The online checks run only in state 3, when the connection is up, and both are
			// asynchronous.
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo", this);
			KFAPIs.checkKeFuIsOnlineAsync("wgdemo2", this);
			break;
		case 4:
			mTitle.setText("示例客服2(Demo)(登出中...)");
			break;
		case 5:
		case 6:
			mTitle.setText("示例客服2(Demo)(等待中)");
			break;
		default:
			throw new IllegalStateException();
		}
	}
}

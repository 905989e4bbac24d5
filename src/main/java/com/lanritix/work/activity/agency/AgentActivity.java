/*
 * Agent dashboard. onCreate loads the stored user, wires the title bar and six tappable rows, and
 * requests the account summary; a code-1 reply fills the reward amounts, the subscribe text and
 * three fellow entries. Three rows open the brokerage list screens, two open fixed pages in
 * PublicWeb, and the QR row calls request(), which asks the server for a referral code. The data
 * field is shared by both requests, so a QR reply replaces the stored summary once it arrives.
 */
package com.lanritix.work.activity.agency;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.web.ErcodeWeb;
import com.lanritix.work.web.PublicWeb;

/**
 * 代理专区
 * @ClassName: AgentActivity
 *
 */
public class AgentActivity extends ParentFragmentActivity {
	
	private TitleBackFragment titleBackFragment;
	
	private LinearLayout brokerage;
	private LinearLayout unbrokerage;
	private LinearLayout isbrokerage;
	
	private TextView gz;
	
	private TextView money;
	private TextView unmoney;
	private TextView ismoney;
	
	private LinearLayout ercode;
	private LinearLayout help;
	private LinearLayout tui;
	
	private TextView one;
	private TextView two;
	private TextView three;

	private Result data;

	private UserData userData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent);
		userData=UserData.saveGetUserData(context);
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("","代理专区","规则","");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			
			@Override
			public void onClikRight() {
				// The title bar's right action opens the agent rules page in PublicWeb under the
				// title "代理规则".
				intent=new Intent(context, PublicWeb.class);
				intent.putExtra("title","代理规则");
				intent.putExtra("url","http://app.example/wechat/agent/help");
				startActivity(intent);
			}
			
			@Override
			public void onClikMiddle() {
				
			}
			
			@Override
			public void onClikLeft() {
				
			}
		});
		
		brokerage=(LinearLayout) findViewById(R.id.agent_brokerage);
		unbrokerage=(LinearLayout) findViewById(R.id.agent_unbrokerage);
		isbrokerage=(LinearLayout) findViewById(R.id.agent_isbrokerage);
		
		money=(TextView) findViewById(R.id.agent_shouru);
		unmoney=(TextView) findViewById(R.id.agent_qx);
		ismoney=(TextView) findViewById(R.id.agent_qxz);

		ercode=(LinearLayout) findViewById(R.id.agent_ercode);
		help=(LinearLayout) findViewById(R.id.agent_help);
		tui=(LinearLayout) findViewById(R.id.agent_tui);
		
		gz=(TextView) findViewById(R.id.agent_gz);
		
		one=(TextView) findViewById(R.id.agent_one);
		two=(TextView) findViewById(R.id.agent_two);
		three=(TextView) findViewById(R.id.agent_three);
		
		unbrokerage.setOnClickListener(this);
		brokerage.setOnClickListener(this);
		isbrokerage.setOnClickListener(this);
		ercode.setOnClickListener(this);
		help.setOnClickListener(this);
		tui.setOnClickListener(this);

	}

	@Override
	public void setData() {
		// Runs only after a code-1 reply. Views are matched to fields here rather than by view
		// name: agent_qxz shows reward_account and agent_qx shows reward_frozen.
		money.setText(data.getAccount().getReward_amount());
		ismoney.setText(data.getAccount().getReward_account());
		unmoney.setText(data.getAccount().getReward_frozen());

		gz.setText(data.getSubscribe());
		// Expects the fellows list to hold at least three entries; entries 0, 1 and 2 go to one,
		// two and three in that order.
		one.setText(""+String.valueOf(data.getFellows().get(0)));
		two.setText(""+String.valueOf(data.getFellows().get(1)));
		three.setText(""+String.valueOf(data.getFellows().get(2)));
	}

	@Override
	public void requestData(boolean isShow) {
		// As on the other agency screens, the sign is the MD5 of "time=<t>&key=<API_KEY>" and does
		// not cover userID.
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		// Passes true rather than isShow, so the loading dialog shows whenever this runs.
		httpHelp.doRequest(HttpHelp.agent, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					// A parse error, a null result or a network failure leaves the screen
					// unchanged; only code 1 fills the views.
					data=gson.fromJson(result,Result.class);
				}catch (Exception e){
					return;
				}
				if (data == null) {
					return;
				}
				if (data.getCode()==1){
					setData();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
	
	@Override
	public void onClick(View v) {
		// The three brokerage rows open their list activities with no extras, the QR row calls
		// request, and help and tui open fixed PublicWeb pages under their own titles.
		switch (v.getId()) {
		case R.id.agent_brokerage:
			intent=new Intent(context, BrokerageActivity.class);
			startActivity(intent);
			break;
		case R.id.agent_unbrokerage:
			intent=new Intent(context, UnBrokerageActivity.class);
			startActivity(intent);
			break;
		case R.id.agent_isbrokerage:
			intent=new Intent(context, IsBrokerageActivity.class);
			startActivity(intent);
			break;
		case R.id.agent_ercode:
			request();
			break;
		case R.id.agent_help:
			intent=new Intent(context, PublicWeb.class);
			intent.putExtra("title","新手指导");
			intent.putExtra("url","http://app.example/product/newguide");
			startActivity(intent);
			break;
		case R.id.agent_tui:
			intent=new Intent(context, PublicWeb.class);
			intent.putExtra("title","推广素材");
			intent.putExtra("url","http://app.example/product/source");
			startActivity(intent);
			break;
		}
	}

    /**
     * Posts userID, time and sign to HttpHelp.Ercode and overwrites data with the reply. Code 5001
     * prompts the user to bind WeChat, 5002 prompts them to become an agent, and 1 opens ErcodeWeb
     * with the returned url and img; any other code does nothing.
     */
    private void request(){
		Log.e("tag",userData.getCustomer_id());
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.Ercode, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag",result);
                try {
                    data=gson.fromJson(result,Result.class);
                }catch (Exception e){
                    return;
                }
                if (data == null) {
                    return;
                }
                if (data.getCode()==5001){
                    dialog("请先绑定微信");
                }else if (data.getCode()==5002){
                    dialog("请先成为代理");
                }else if (data.getCode()==1){
                    intent=new Intent(context, ErcodeWeb.class);
                    intent.putExtra("title","推荐二维码");
                    intent.putExtra("url",data.getUrl());
					intent.putExtra("img",data.getImg());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }


	/**
	 * 操作提示对话框
	 * @param v
	 */
	private void dialog(String v){
		// Builds a DialogTypeOne with the message and a single "确定" button; no reference to it is
		// kept.
		new DialogTypeOne(context, v, "确定", new DialogTypeOne.DialogListener() {
			@Override
			public void okClick() {
				dissmiss();
			}
			@Override
			public void dissmiss() {
			}
		});
	}

}

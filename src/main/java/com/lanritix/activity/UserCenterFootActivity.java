/*
 * Lists the user's red packets and lets a tap on an eligible one open it. onCreate loads the
 * stored user, builds a title whose right button opens Protocol, wires the item listener and
 * requests the packet list; the callback appends to dataList and binds a new adapter. A tap opens
 * a packet only when its status is "0" or "1" and the user's status is "4"; otherwise it shows a
 * toast or does nothing. Opening posts the packet's id, serial and amount; unless the reply status
 * is "failed", the screen starts a fresh copy of itself and finishes, which reloads the list.
 */
package com.lanritix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterFootListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Myredpacket;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：UserCenterFootActivity
 * 描述：用户中心-红包抵用卷
 */
public class UserCenterFootActivity extends ParentFragmentActivity {

	// 上下文对象
	private Context context;
	//用户信息
	private UserData userData;
	//httpHelp
	private HttpHelp httpHelp;
	//表单
	private ListView listView;
	
	private UserCenterFootListViewAdp adapter;
	
	//红包列表
	List<Myredpacket> dataList = new ArrayList<Myredpacket>();
	//头部
	private TitleTextFragment titleTextFragment;
	
	private LinearLayout buyedLayout;
	private ImageView buyedImg;
	private TextView buyedText;
	
	private LinearLayout lookedLayout;
	private ImageView lookedImg;
	private TextView lookedText;

	private TextView[] textType;
	//图标的数组
	private ImageView[] imgType;
	
	private String Time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_foot_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		//用户信息
		userData = UserData.saveGetUserData(context);
		//初始化View
		initView();
		//请求数据
		requestData();
		
	}

	@Override
	public void initView() {
		//标题
		titleTextFragment = new TitleTextFragment().newInstance("红包抵用卷","使用规则","");
		this.addFragment(titleTextFragment,R.id.title_fragment_content);
		// The string passed to the right button is ignored; any tap opens Protocol.
		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {

			@Override
			public void rightOnClik(String str) {
				Intent intent = new Intent(context,Protocol.class);
				startActivity(intent);
			}
		});
		
		listView = (ListView) this.findViewById(R.id.usercenter_foot_listView);
		textType = new TextView[]{buyedText,lookedText};
		imgType = new ImageView[]{buyedImg,lookedImg};
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// The tapped packet is kept in data so requestOpenHongbao can read its id, serial and
			// amount; each tap overwrites it.
			private String hongbao;
			private Myredpacket data;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//获取点击位置
				data = dataList.get(position);
				hongbao = data.getStatus();
				Log.i("hongbao", hongbao);
				// Statuses compare as strings with the literal first, so a null status is simply
				// not "0" or "1" and returns with no action.
				if("0".equals(hongbao) || "1".equals(hongbao)){
					//判断是否是认证会员
					if("4".equals(userData.getStatus())){
						//开启红包
						requestOpenHongbao();
					}else{
						// Users whose status is not "4" cannot open a packet; they get a toast
						// asking them to verify first.
						Utils.newInstance().showToast(context, "您还不是认证会员，红包无法存入悦钱包账户；请先认证！！");
						return ;
					}
				}else{
					return ;
				}
			}
			
			private void requestOpenHongbao() {
				RequestParams params = new RequestParams();
				params.addBodyParameter("id",data.getId());
				params.addBodyParameter("hongbao_sn",data.getHongbao_sn());
				params.addBodyParameter("hongbao_amount",data.getHongbao_amount());
				params.addBodyParameter("userID",userData.getID());
				params.addBodyParameter("time", MD5Utils.Time(Time));
				params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
				
				httpHelp.doRequest(HttpHelp.hongbaoopen, params, true, new HttpHelp.HttpHelpCallBack() {
					
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						// The reply is parsed as one CartData object, used only for its status.
						CartData fromJson = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
						Log.i("fromJson", "" + fromJson);
						String status = fromJson.getStatus();
						// Any status other than "failed" counts as success, including a null one,
						// since "failed".equals(null) is false.
						if("failed".equals(status)){
							Utils.newInstance().showToast(context, "红包无法使用");
						}else{
							// Starting a new instance of this activity and finishing the current
							// one reloads the packet list from the server instead of updating
							// dataList in place.
							Intent intent = new Intent(context,UserCenterFootActivity.class);
							startActivity(intent);
							finish();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String errMsg) {
						
					}
				});
			}
		});
				
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
			default:
				break;
			}
		
	}

	/**
	 * Binds the adapter that requestData's success callback builds just before calling this.
	 */
	@Override
	public void setData() {
		listView.setAdapter(adapter);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID",userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.myhongbao, params,true, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				List<Myredpacket>  fromJson = gson.fromJson(result, new TypeToken<List<Myredpacket>>() {}.getType());
				// Gson gives null for an empty body, which is treated as having no packets.
				if(fromJson == null){
					Utils.newInstance().showToast(context, "您还没有红包记录");
				}else{
					// Packets are appended to dataList, and a new adapter is built over it each
					// time.
					dataList.addAll(fromJson);
					adapter = new UserCenterFootListViewAdp(context, dataList);
					setData();
				}				
			}
			
			@Override
			public void onFailure(HttpException error, String errMsg) {
				
			}
		});
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
}

/*
 * Shows the personal-center screen: onCreateView loads the stored user record, binds the views and
 * calls setData, which switches between the logged-out panel and the logged-in panel with name,
 * phone and avatar. For a logged-in user setData calls requestData, which posts the user id with a
 * time-based signature. On code 1 it sets the badge images and the VIP expiry text from the
 * returned icon record, which it keeps in data. onClick routes taps to other activities, mostly
 * behind isLogin, which opens the login screen itself when no customer id is stored. Each screen
 * opened with request code 1001 reloads the user record and reruns setData on return, so the panel
 * and badges refresh after login or profile changes.
 */
package com.lanritix.work.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.AddAddressActivity;
import com.lanritix.work.activity.AddressListActivity;
import com.lanritix.work.activity.InforActivity;
import com.lanritix.work.activity.LadingActivity;
import com.lanritix.work.activity.MyAccountActivity;
import com.lanritix.work.activity.OrderActivity;
import com.lanritix.work.activity.SetActivity;
import com.lanritix.work.activity.agency.AgencyActivity;
import com.lanritix.work.activity.agency.AgentActivity;
import com.lanritix.work.activity.agency.VipCardActivity;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.fragment.common.TitleTextFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

public class MyCenterFragment extends ChildFragment{

	private TitleTextFragment titleTextFragment;
	private CircleImageView heard ;
	private ImageView weixin;
	private ImageView fan;
	private ImageView dai;
	private TextView phone;
	private TextView name;
	private TextView add;
	private TextView time;
	
	private LinearLayout address;
	private LinearLayout account;
	private LinearLayout agency;
	private LinearLayout call;
	private LinearLayout collect;
	private LinearLayout help;
	private LinearLayout kefu;
	private LinearLayout vip;
	private LinearLayout unline;
	private LinearLayout order;
	private LinearLayout unpay;
	private LinearLayout undoing;
	private LinearLayout doing;
	private LinearLayout mima;
	private LinearLayout set;
	private LinearLayout line;
	private LinearLayout orderline;
	
	/**
	 * Stored user record, replaced in onCreateView and after each 1001 result, and read by
	 * setData, requestData and isLogin; an empty customer id is the logged-out state.
	 */
	private UserData userData;
	
	private TextView unlogin;
	private TextView unregister;
	
	private String picPath;
	private CustomChooseImage customChooseImage;
	private String message;
	private ImageView white;
	
	/**
	 * Last parsed status reply; it is null until a reply has been parsed, and the avatar and
	 * agency taps do nothing while it is null because they read the icon record's UnionID.
	 */
	private Result data;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_mycenter, container,false);
		// Must be loaded before setData, which reads the customer id, name, phone and avatar from
		// it.
		userData=UserData.saveGetUserData(context);
		initView(view);
		setData();
		return view;
	}

	@Override
	public void initView(View view) {
		titleTextFragment=new TitleTextFragment().newInstance("", "个人中心", "", "");
		this.addTitleFragment(titleTextFragment);
		line=(LinearLayout)view.findViewById(R.id.my_line);
		unline=(LinearLayout)view.findViewById(R.id.my_unline);
		orderline=(LinearLayout)view.findViewById(R.id.my_orderline);
		order=(LinearLayout)view.findViewById(R.id.my_order);
		unpay=(LinearLayout)view.findViewById(R.id.my_unpay);
		undoing=(LinearLayout)view.findViewById(R.id.my_undoing);
		doing=(LinearLayout)view.findViewById(R.id.my_doing);
		weixin=(ImageView)view.findViewById(R.id.my_wenxin);
		fan=(ImageView)view.findViewById(R.id.my_fan);
		white=(ImageView)view.findViewById(R.id.my_white);
		dai=(ImageView)view.findViewById(R.id.my_dai);
		set=(LinearLayout)view.findViewById(R.id.my_set);
		address=(LinearLayout)view.findViewById(R.id.my_address);
		add=(TextView)view.findViewById(R.id.my_add);
		vip=(LinearLayout)view.findViewById(R.id.my_vip);
		account=(LinearLayout)view.findViewById(R.id.my_account);
		agency=(LinearLayout)view.findViewById(R.id.my_agency);
		heard=(CircleImageView)view.findViewById(R.id.my_heard);
		name=(TextView)view.findViewById(R.id.my_name);
		phone=(TextView)view.findViewById(R.id.my_phone);
		unlogin=(TextView)view.findViewById(R.id.my_unlogin);
		unregister=(TextView)view.findViewById(R.id.my_unregister);
		time=(TextView)view.findViewById(R.id.my_vip_time);
		
		// All these listeners route to onClick; weixin gets no listener here, so it only shows a
		// badge.
		unlogin.setOnClickListener(this);
		unregister.setOnClickListener(this);
		heard.setOnClickListener(this);
		account.setOnClickListener(this);
		vip.setOnClickListener(this);
		add.setOnClickListener(this);
		agency.setOnClickListener(this);
		set.setOnClickListener(this);
		address.setOnClickListener(this);
		order.setOnClickListener(this);
		unpay.setOnClickListener(this);
		undoing.setOnClickListener(this);
		doing.setOnClickListener(this);
		line.setOnClickListener(this);
		fan.setOnClickListener(this);
		dai.setOnClickListener(this);
		white.setOnClickListener(this);
	}

	@Override
	public void setData() {
		// Logged out: only the unline panel with the login and register links is shown, and name,
		// phone and avatar are left as they were.
		if(userData.getCustomer_id().isEmpty()){
			line.setVisibility(View.GONE);
			unline.setVisibility(View.VISIBLE);
			orderline.setVisibility(View.GONE);
		}else{
			orderline.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			unline.setVisibility(View.GONE);
			name.setText(userData.getUsername());
			// An empty phone hides the phone row instead of showing a blank line.
			if(userData.getPhone().isEmpty()){
				phone.setVisibility(View.GONE);
			}else{
				phone.setVisibility(View.VISIBLE);
				phone.setText(userData.getPhone());
			}
			Log.e("tag","头像"+userData.getAvatar());
	        // A new BitmapUtils is created on each setData call; the callback sets the bitmap only
	        // when one was decoded and shows the default my_heard image when loading fails.
	        BitmapUtils  bitmautils = new BitmapUtils(context);
	        bitmautils.display(heard, userData.getAvatar(), new BitmapLoadCallBack<ImageView>() {
	            @Override
	            public void onLoadCompleted(ImageView imageView, String uri,
	                                        Bitmap bitmap, BitmapDisplayConfig config,
	                                        BitmapLoadFrom from) {
	                if (bitmap != null) {
	                    imageView.setImageBitmap(bitmap);
	                }
	            }

	            @Override
	            public void onLoadFailed(ImageView imageView, String uri,
	                                     Drawable drawable) {
	                imageView.setImageResource(R.mipmap.my_heard);
	            }
	        });

			// Only a logged-in user is queried for badges; this repeats the outer branch's
			// condition.
			if(!userData.getCustomer_id().isEmpty()){
				requestData(true);
			}
		}
	}
	
	@Override
	public void requestData(boolean isShow) {
		/**参数**/
		//用户id
		params.addBodyParameter("userID", userData.getCustomer_id());
		// time and sign go together: sign is MD5Utils.getMd5Value of the string
		// time=<t>&key=<API_KEY>, where t is the same MD5Utils.Time(Time) value sent as time.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)
				+ "&key=" + MD5Utils.API_KEY));
		/**
		 * 请求网络
		 */
		httpHelp.doRequest(HttpHelp.status, params, true, "拼命加载中。。。",new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				 try{
					 // An answer that does not parse is ignored: an error page leaves data as it was, an empty body leaves it null.
					 data=gson.fromJson(result, Result.class);
				 }catch (Exception e){
					 return;
				 }
				 if (data == null) {
					 return;
				 }
				// Only code 1 updates the badges; any other code leaves the previous images and
				// text in place.
				int code=data.getCode();
				try{
				 if(code==1){
					 // Each icon field is compared with the string "0": "0" picks the _no image,
					 // or the not-bought text for expire, and any other value picks the _yes image
					 // or the expiry text.
					 if(data.getIcon().getIs_reward().equals("0")){
						 fan.setBackgroundResource(R.mipmap.fan_no);
					 }else{
						 fan.setBackgroundResource(R.mipmap.fan_yes);
					 }
					 if(data.getIcon().getUnionID().equals("0")){
						 weixin.setBackgroundResource(R.mipmap.my_weixin_no);
					 }else{
						 weixin.setBackgroundResource(R.mipmap.my_weixin_yes);
					 }
					 if(data.getIcon().getWp().equals("0")){
						 white.setBackgroundResource(R.mipmap.white_no);
					 }else{
						 white.setBackgroundResource(R.mipmap.white_yes);
					 }
					 if(data.getIcon().getIs_agent().equals("0")){
						 dai.setBackgroundResource(R.mipmap.dai_no);
					 }else{
						 dai.setBackgroundResource(R.mipmap.dai_yes);
					 }
					 if(data.getIcon().getExpire().equals("0")){
						 time.setText("未购买");
					 }else{
						 time.setText("有限期："+data.getIcon().getExpire());
					 }
				 }
				}catch(NullPointerException e){
					  // Reached when a code-1 reply lacks the icon record or one of its fields;
					  // badges set before the missing field keep their new images.
					  Utils.showToast(context, "数据存在异常");
				}
			}
			// A failed request changes nothing, so the screen keeps its last badges.
			@Override
			public void onFailure(HttpException error, String errMsg) {

			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onClick(View v) {
		// Order rows open OrderActivity with a type extra chosen by the tapped row: 0 for all
		// orders, 1 awaiting payment, 2 awaiting shipment, 3 awaiting receipt.
		switch (v.getId()) {
		//我的订单
		case R.id.my_order:
			if(isLogin()){
				intent=new Intent(context,OrderActivity.class);
				intent.putExtra("type",0);
				startActivityForResult(intent,1001);
			}
			break;
			//个人信息
		case R.id.my_heard:
			if(isLogin()){
				// InforActivity is given the UnionID from the last status reply, so without a
				// parsed reply the tap is dropped.
				if (data == null) {
					break;
				}
				intent=new Intent(context, InforActivity.class);
				intent.putExtra("type",data.getIcon().getUnionID());
				startActivityForResult(intent,1001);
			}
			break;
			//返现会员
		case R.id.my_fan:
			// Badge taps only show an explanatory dialog and need no login.
			Diaolog("返现会员");
			break;
			//代理商会员
		case R.id.my_dai:
			Diaolog("代理商会员");
			break;
			//白条支付点亮图标
		case R.id.my_white:
			Diaolog("首次使用白条支付点亮图标");
			break;
			//登录
		case R.id.my_unlogin:
			// Login and register share LadingActivity; the type extra picks the mode, 0 for login
			// as isLogin also sends, 1 for register.
			intent=new Intent(context, LadingActivity.class);
			intent.putExtra("type",0);
			startActivityForResult(intent,1001);
			break;
			//注册
		case R.id.my_unregister:
			intent=new Intent(context, LadingActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1001);
			break;
			//等待付款
		case R.id.my_unpay:
			if(isLogin()){
				intent=new Intent(context, OrderActivity.class);
				intent.putExtra("type",1);
				startActivityForResult(intent,1001);
			}
			break;
			//待发货的
		case R.id.my_undoing:
			if(isLogin()){
				intent=new Intent(context,OrderActivity.class);
				intent.putExtra("type",2);
				startActivityForResult(intent,1001);
			}
			break;
			//待收货的
		case R.id.my_doing:
			if(isLogin()){
				intent=new Intent(context, OrderActivity.class);
				intent.putExtra("type",3);
				startActivityForResult(intent,1001);
			}
			break;
			
			case R.id.my_account:
				if(isLogin()){
				 intent=new Intent(context, MyAccountActivity.class);
				 startActivityForResult(intent, 1001);
				}
				break;
			//vip卡
			case R.id.my_vip:
				if(isLogin()){
				intent=new Intent(context, VipCardActivity.class);
				// Opened with startActivity, so returning from this screen does not reach
				// onActivityResult and the panel is not refreshed.
				startActivity(intent);
				}
				break;
			//   代理商代理办理
			case R.id.my_agency:
				if(isLogin()){
					if (data == null) {
						break;
					}
					// Checks run in order: a UnionID of 0 shows a binding prompt whose OK button
					// opens InforActivity; otherwise is_agent 0 opens AgencyActivity and any other
					// value opens AgentActivity.
					if(Integer.valueOf(data.getIcon().getUnionID())==0){
						new DialogTypeOne(context, "请先绑定微信", "确定", new DialogTypeOne.DialogListener() {
							@Override
							public void okClick() {
								// Same target and extra as the avatar tap.
								intent=new Intent(context, InforActivity.class);
								intent.putExtra("type",data.getIcon().getUnionID());
								startActivityForResult(intent,1001);
							}

							@Override
							public void dissmiss() {

							}
						});
					}else if(Integer.valueOf(data.getIcon().getIs_agent())==0){
						intent=new Intent(context, AgencyActivity.class);
						startActivityForResult(intent,1001);
					}else{
						intent=new Intent(context, AgentActivity.class);
						startActivityForResult(intent,1001);
					}
				}
				break;
//				收货地址
			case R.id.my_address:
				if(isLogin()){
				intent=new Intent(context, AddressListActivity.class);
				startActivityForResult(intent, 1001);
				}
				break;
			case R.id.my_add:
				if(isLogin()){
				intent=new Intent(context, AddAddressActivity.class);
				startActivityForResult(intent, 1001);
				}
				break;
			// Settings opens without a login check.
			case R.id.my_set:
				intent=new Intent(context, SetActivity.class);
				startActivityForResult(intent, 1001);
				break;
			default:
			break;
		}
	}
	
	   @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        switch (requestCode) {
	            case 1001:
	                // Reloads the stored user because the opened screen may have changed it;
	                // setData then redraws the panel and, when logged in, fetches the badges
	                // again.
	                userData=UserData.saveGetUserData(context);
	                setData();
	                break;
	            default:
	                break;
	        }
	    }
	   
		/**
		 * 判断是否登录
		 */
		public boolean isLogin() {
			// Returns true when a customer id is stored; otherwise it opens the login screen with
			// request code 1001 and returns false, so callers skip their action and the panel
			// refreshes after login.
			boolean is=false;
			if(userData.getCustomer_id().isEmpty()){
				intent = new Intent(context, LadingActivity.class);
				intent.putExtra("type",0);
				startActivityForResult(intent, 1001);
			}else{
				is=true;
			}
			return is;
		}

	/**
	 * Shows a one-button dialog with the given text; okClick only calls the empty dissmiss
	 * callback.
	 */
	private void Diaolog(String txt){
		new DialogTypeOne(context, txt, "确定", new DialogTypeOne.DialogListener() {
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

/*
 * Drives the user-centre screen: it shows profile data fetched from the server, lets the user
 * change nickname, WeChat account and avatar, and opens the other account screens. initView binds
 * the views to this activity's onClick and calls requestInfo, whose callback stores the Display
 * result in info and fills the labels. Nickname and WeChat edits go through an AlertDialog, then a
 * signed POST, then requestInfo again on success. Avatar changes pass through onActivityResult:
 * camera or gallery (codes 1 and 2) lead to a crop (code 3), and requestheard uploads the cropped
 * file. Pressing back twice within two seconds ends the process.
 */
package com.lanritix.ywd.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.Protocol;
import com.lanritix.activity.ServiceListActivity;
import com.lanritix.activity.SetAcitivity;
import com.lanritix.activity.ShopCarMainActivity;
import com.lanritix.activity.UnbillsDetailActivity;
import com.lanritix.activity.UserCenterCollectActivity;
import com.lanritix.activity.UserCenterOrderActivity;
import com.lanritix.activity.billsListActicity;
import com.lanritix.app.MyApplication;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.login.Display;
import com.lanritix.model.shopping.CartData;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.ManageActivity;
import com.lanritix.work.MessageActivity;
import com.lanritix.work.R;
import com.lanritix.work.SphereActivity;

import java.io.File;
import java.math.BigDecimal;

public class ThinkActivity extends ParentFragmentActivity {
	private ImageView back,set,message,li;
	private TextView remain,ratify;
	private LinearLayout collect,huabi,goshop,manage,myorder,backpay,aging,trade,help,store,username;
	/**
	 * Last profile returned by requestInfo. It stays null until the first success, which is why
	 * the huabi entry checks it.
	 */
	private Display info;
	private CircleImageView heard;
	private TextView name,phone,weixin;
	private HttpHelp httpHelp;
	/**
	 * Holds the text typed in either the nickname or the WeChat dialog. requestName reads it, so
	 * it must be set before that call.
	 */
	private String nicheng;
	private String Time;
	private CustomChooseImage customChooseImage;
	/**
	 * Path of the cropped avatar file. onActivityResult sets it for code 3 just before
	 * requestheard reads it.
	 */
	private String picPath;
	private UserData userData;
	/**
	 * Time of the last back press that showed the exit toast; 0 means there has been none yet.
	 */
	long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.think_layout);
		httpHelp = new HttpHelp(context);
		// userData is loaded before initView, which uses its username for the account label and
		// its ID in requestInfo.
		userData = UserData.saveGetUserData(context);
		// The chooser must exist before any click can call showDialog on it. Its camera and
		// gallery results come back through onActivityResult codes 1 and 2.
		customChooseImage = new CustomChooseImage(context, ThinkActivity.this, true);	
		initView();
	
	}
	/**
	 * One handler serves every view registered in initView and dispatches on the view ID. Most
	 * cases just start another screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.think_backbtn:
			finish();
			break;
			// 设置
		case R.id.Think_setting:
			Intent one = new Intent(context, SetAcitivity.class);
			startActivity(one);
			break;
			// 消息
		case R.id.Think_message:
			Intent message = new Intent(context, MessageActivity.class);
			startActivity(message);
			break;
			// 昵称
			case R.id.think_name:
			Dialog();
			break;
		case R.id.think_heard:
			customChooseImage.showDialog();
			break;
			// 收藏
		case R.id.collect_line:
			Intent two = new Intent(context, UserCenterCollectActivity.class);
			startActivity(two);
			break;
			// 话币
		case R.id.huabi_line:
			// info is filled only by requestInfo's callback, so a tap before the profile arrives
			// does nothing instead of calling getBounds on null.
			if (info == null) {
				break;
			}
			Intent three =new Intent(context , SphereActivity.class);
			three.putExtra("number", info.getBounds());
			// Code 1027 makes onActivityResult refresh the profile when SphereActivity returns,
			// whatever its result.
			startActivityForResult(three, 1027);
			break;
			// 购物车
		case R.id.goshop_line:
			Intent four = new Intent(context, ShopCarMainActivity.class);
			startActivity(four);
			break;	
		case R.id.manage_line:
			Intent twelve = new Intent(context, ManageActivity.class);
			startActivity(twelve);
			break;
			// 订单
		case R.id.think_order:
			Intent five = new Intent(context, UserCenterOrderActivity.class);
			// Code 1023 makes onActivityResult refresh the profile only if the order screen
			// returns status "yes".
			startActivityForResult(five, 1023);
			break;
		case R.id.think_pay:

			Intent seven = new Intent(context, billsListActicity.class);
			startActivity(seven);

			break;
		case R.id.think_trade:

			Intent eight = new Intent(context, UnbillsDetailActivity.class);
			startActivity(eight);

			break;
		case R.id.think_aging:

			Intent nine = new Intent(context, ServiceListActivity.class);
			startActivity(nine);

			break;
			// 绑定
		case R.id.think_username:

			Intent ten = new Intent(context, BoundActivity.class);
			startActivity(ten);

			break;

			// 财富
		case R.id.think_mystore:

			Intent eleven = new Intent(context, WealthActivity.class);
			startActivity(eleven);

			break;
		case R.id.think_weixin:
			// The WeChat dialog sends its own request inline. The typed value goes out as the
			// weixin parameter.
			final EditText editText = new EditText(this); 
			editText.setHint("填写微信账号");
			 new AlertDialog.Builder(this).setTitle("绑定微信账号").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() { 

	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	// The WeChat value is stored in nicheng, the same field the nickname
	                	// dialog uses, before it is sent.
	                	nicheng = editText.getText().toString();
	                	RequestParams params = new RequestParams();
	                	params.addBodyParameter("userID", userData.getID());
	                	params.addBodyParameter("weixin",nicheng);
	        			params.addBodyParameter("time", MD5Utils.Time(Time));
	        			params.addBodyParameter("sign",
	        					MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
	        			httpHelp.doRequest(HttpHelp.weixin, params, false, new HttpHelp.HttpHelpCallBack() {
	        				
	        				@Override
	        				public void onSuccess(String result) {
	        					Gson gson = GsonHelp.newInstance();
	        					CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {}.getType());
	        					String status = fromJson.getStatus();
	        					// Only an explicit "failed" status counts as failure. Any other
	        					// status shows success and reloads the profile, so the new WeChat
	        					// label appears.
	        					if ("failed".equals(status)) {
	        						Utils.newInstance().showToast(context, "修改失败");
	        					} else {
	        						Utils.newInstance().showToast(context, "修改成功");
	        						requestInfo();
	        					}
	        						
	        				}
	        				
	        				@Override
	        				public void onFailure(HttpException arg0, String arg1) {
	        					
	        				}
	        			});
	                }
	            }).setNegativeButton("取消", null).show();
			break;
//			帮助
		case R.id.think_help:
			Intent help = new Intent(context, Protocol.class);
			startActivity(help);
			
			break;
			
		default:
			break;
		}
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.think_backbtn);
		set = (ImageView) findViewById(R.id.Think_setting);
		message = (ImageView) findViewById(R.id.Think_message);
		name = (TextView) findViewById(R.id.think_name);
		heard = (CircleImageView) findViewById(R.id.think_heard);
		phone = (TextView) findViewById(R.id.think_phone);
		weixin = (TextView)findViewById(R.id.think_weixin);
		remain = (TextView) findViewById(R.id.remain_money);
		ratify = (TextView) findViewById(R.id.ratify_moeny);
		li = (ImageView) findViewById(R.id.think_li);
		help = (LinearLayout) findViewById(R.id.think_help);
		collect = (LinearLayout) findViewById(R.id.collect_line);
		huabi = (LinearLayout) findViewById(R.id.huabi_line);
		goshop = (LinearLayout) findViewById(R.id.goshop_line);
		manage = (LinearLayout) findViewById(R.id.manage_line);
		myorder = (LinearLayout) findViewById(R.id.think_order);
		backpay = (LinearLayout) findViewById(R.id.think_pay);
		aging = (LinearLayout) findViewById(R.id.think_aging);
		trade = (LinearLayout) findViewById(R.id.think_trade);
		store = (LinearLayout) findViewById(R.id.think_mystore);
		username = (LinearLayout)findViewById(R.id.think_username);
		// Each registration here routes taps to onClick. A view left out of this list never
		// reaches its case there.
		help.setOnClickListener(this);
		back.setOnClickListener(this);
		set.setOnClickListener(this);
		name.setOnClickListener(this);
		heard.setOnClickListener(this);
		collect.setOnClickListener(this);
		huabi.setOnClickListener(this);
		goshop.setOnClickListener(this);
		manage.setOnClickListener(this);
		myorder.setOnClickListener(this);
		backpay.setOnClickListener(this);
		aging.setOnClickListener(this);
		trade.setOnClickListener(this);
		store.setOnClickListener(this);
		username.setOnClickListener(this);
		weixin.setOnClickListener(this);
		// The account name comes from stored user data and shows at once, while the other labels
		// wait for requestInfo.
		phone.setText("账号："+userData.getUsername());
		message.setOnClickListener(this);
		// The profile request starts only after every view is found, so its callback can write
		// into them.
		requestInfo();
	}

	@Override
	public void setData() {
	}
	public void requestheard(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		// The cropped image file goes as a multipart body part under headerimg. picPath must
		// already hold the crop path.
		params.addBodyParameter("headerimg",new File(picPath));
		params.addBodyParameter("time", MD5Utils.Time(Time));
			params.addBodyParameter("sign",
					MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.headIconUrl, params, true, new HttpHelp.HttpHelpCallBack() {
				
				@Override
				public void onSuccess(String result) {
					// Only a toast follows, because the avatar view was already updated from the
					// crop result in onActivityResult.
					Utils.newInstance().showToast(context, "图片修改成功");
					
				}
				
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
				}
			});
	}

	public void requestInfo() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		Log.i("userCenterUserID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userdetail, params, false, new HttpHelp.HttpHelpCallBack() {

			@SuppressLint("NewApi")
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				info = gson.fromJson(result, new TypeToken<Display>() {}.getType());
				// An empty nickname shows a fixed guest label instead.
				if (info.getNicheng().isEmpty()) {
					name.setText( "昵称：游客2433");
				} else {
					name.setText("昵称：" + info.getNicheng());
				}
				// A fanlistatus of "0" selects the lino drawable; any other value selects li.
				if (info.getFanlistatus().equals("0")) {
					li.setBackgroundResource(R.drawable.lino);
				}else {
					li.setBackgroundResource(R.drawable.li);
				}
				if (info.getWeixin().isEmpty()) {
					weixin.setText("微信：点击修改");
				}else {
					weixin.setText("微信：" + info.getWeixin());
				}
				// A null credit or credit amount is shown as ￥0 rather than "￥null".
				if (info.getCredit() == null) {
					ratify.setText("￥0");
				}else {
				ratify.setText("￥" + info.getCredit());
				}
				if (info.getCreditamount()==null) {
					remain.setText("￥0");
				}else{
				// The amount goes through Double.valueOf and is then rounded half-up to two
				// decimals. For example, 3.14159 shows as ￥3.14 and 5 shows as ￥5.00.
				BigDecimal reslut = new BigDecimal(Double.valueOf(info.getCreditamount()));
				BigDecimal reslut1 = reslut.setScale(2, BigDecimal.ROUND_HALF_UP);
				remain.setText("￥" + reslut1);
				}
				BitmapUtils bitmautils = BitmapHelp.newInstance(context);
				// The avatar URL is loaded into the circular view through the BitmapUtils instance
				// from BitmapHelp.
				bitmautils.display(heard, info.getHeaderimg());

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	public void requestData() {
	}

	public void showFragment(Fragment fragment) {
	}
	/**
	 * Opens an input dialog. Confirming copies the text into nicheng, then calls requestName,
	 * which reads that field.
	 */
	private void Dialog(){
		final EditText editText = new EditText(this); 
		editText.setHint("请输入新的昵称");
		 new AlertDialog.Builder(this).setTitle("编辑昵称").setView(editText).setPositiveButton("确定", new DialogInterface.OnClickListener() { 

             @Override
             public void onClick(DialogInterface dialog, int which) {
             	nicheng = editText.getText().toString();
             	requestName();
             }
         }).setNegativeButton("取消", null).show();
	}
	public void requestName() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("nicheng", nicheng);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.nicheng, params, false, new HttpHelp.HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {}.getType());
				String status = fromJson.getStatus();
				// This follows the same status rule as the WeChat update: only "failed" is
				// reported as failure, and success reloads the profile.
				if ("failed".equals(status)) {
					Utils.newInstance().showToast(context, "修改失败");
				} else {
					Utils.newInstance().showToast(context, "修改成功");
					requestInfo();
				}
					
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
		
	}
	/**
	 * A first back press, or any press more than 2000 ms after the last toast, shows the exit
	 * toast and records the time. A second press within 2000 ms exits. For example, with exitTime
	 * at 0 the first press always shows the toast, and a press 1500 ms later exits.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), resources.getString(R.string.toast_show_exit), Toast.LENGTH_SHORT)
						.show();
				exitTime = System.currentTimeMillis();
			} else {
				MyApplication myApplication = new MyApplication();
				myApplication.exitClient(context);
				// After exitClient, System.exit ends the whole process, not just this screen.
				System.exit(0);
			}
			// Returning false without calling super keeps the default back handling from running
			// for this key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Camera capture writes the photo to the chooser's fPath. Cropping starts only if that
		// file exists, and the crop result returns as code 3.
		case 1:
			String path = customChooseImage.getfPath();
			File file = new File(path);
			if (file.exists()) {
				Intent intent = customChooseImage.imageCrop(null, ThinkActivity.this, true);
				startActivityForResult(intent, 3);
			}
			break;
		case 2:
			// Gallery pick: the chosen image's URI goes into the crop intent. A null intent, as
			// from a cancelled pick, skips the crop.
			if (data != null) {
				Uri uri = data.getData();
				Intent intent = customChooseImage.imageCrop(uri, ThinkActivity.this, false);
				startActivityForResult(intent, 3);
			}
			break;
		case 3:
			// A cancelled crop leaves both the avatar and the upload untouched.
			if (resultCode != RESULT_OK) {
				break;
			}
			customChooseImage.showImage(heard, data);
			// picPath must be set before requestheard runs, because that method builds its File
			// from it.
			picPath = customChooseImage.getfPathCrop();
			requestheard();
			break;
		case 1023:
			if (data != null) {
				String status = data.getStringExtra("status");
				if ("yes".equals(status)) {
					requestInfo();
				}
			}
			break;
			case 1027:
				requestInfo();
				break;
		default:
			break;
		}
		// super still runs for every request code, so FragmentActivity can pass results on to its
		// fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}

}

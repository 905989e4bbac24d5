/*
 * Resets the signed-in user's payment password. The screen loads stored user data and locks the
 * username field to that user's name. The verify button posts a captcha request and starts a
 * countdown, whose callbacks in onTick and onFinish lock and unlock that button. The submit button
 * checks the form and then posts the username, captcha, new password and user ID. Both requests
 * build their time and sign parameters from the Time field through MD5Utils, and the status in the
 * reset reply picks the toast that is shown.
 */
package com.lanritix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.http.HttpHelp.HttpHelpCallBack;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.utils.VerifyTime;
import com.lanritix.work.R;

public class FindpayActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack {

	/**
	 * MD5Utils.Time reads this when building the time and sign parameters of both requests.
	 */
	private String Time;
	private HttpHelp httpHelp;
	private TitleTextFragment titleTextFragment;
	//定义空间
	private EditText userNameEdt;
	private EditText verifyEdt;
	private EditText passWord1Edt;
	private EditText passWord2Edt;
	private Button btnVerify;
	private Button btnRegist;
	
	private VerifyTime verifyTime;
	
	private String userNameStr;
	private String verifyStr;
	private String passWordStr1;
	private String passWordStr2;
	private UserData userData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpay_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		//执行从文件获取user的json对象
		userData = UserData.saveGetUserData(context);
		initView();
		setData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_verify_btn:
			// The field is prefilled and disabled, so this is the stored username, and
			// requestVerifyData sends it as the mobile parameter.
			userNameStr = userNameEdt.getText().toString();
			if(!(TextUtils.isEmpty(userNameStr))){
				requestVerifyData();
				// The countdown starts as soon as the request is sent, without waiting for a
				// reply; its onTick callback keeps the button unclickable until onFinish.
				verifyTime.start();
			}else{
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
			}
			break;
		case R.id.find_btn:
			userNameStr = userNameEdt.getText().toString();
			verifyStr = verifyEdt.getText().toString();
			passWordStr1 = passWord1Edt.getText().toString();
			passWordStr2 = passWord2Edt.getText().toString();
			// Checks run in this order and stop at the first failure. A first password of "abc12"
			// (5 characters) gets the too-short toast even when both entries match, and "abcdef"
			// against "abcdeg" passes the length check but gets the mismatch toast.
			if(TextUtils.isEmpty(userNameStr)){
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
			}else if(TextUtils.isEmpty(verifyStr)){
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_input_verify));
			}else if(TextUtils.isEmpty(passWordStr1)||TextUtils.isEmpty(passWordStr2)){
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_err));
			}else if(passWordStr1.length()<6){
				Utils.newInstance().showToast(context, "密码不能小于6位");
			}else if(!(passWordStr1.equals(passWordStr2))){
				Utils.newInstance().showToast(context, resources.getString(R.string.toast_password_nosame));
			}else{
				requestData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("重置支付密码", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		userNameEdt = (EditText)findViewById(R.id.find_username_edt);
		passWord1Edt = (EditText)findViewById(R.id.find_password_1);
		passWord2Edt = (EditText)findViewById(R.id.find_password_2);
		verifyEdt = (EditText)findViewById(R.id.find_verify_edt);
		btnVerify = (Button)findViewById(R.id.find_verify_btn);
		btnRegist = (Button)findViewById(R.id.find_btn);
		
		verifyTime = new VerifyTime(60*1000, 1000);
		// Registered here so that this activity's onTick and onFinish receive the countdown's
		// updates.
		verifyTime.setTimeCallBack(this);
		
		btnRegist.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
		
		userNameEdt.setText(userData.getUsername());
		// Disabled so the reset stays tied to the stored account; onClick still reads the text
		// back from this field.
		userNameEdt.setEnabled(false);
	}

	@Override
	public void setData() {

	}


	@Override
	public void requestData() {
		RequestParams rParams = new RequestParams();
		rParams.addBodyParameter("username", userNameStr);
		rParams.addBodyParameter("captcha", verifyStr);
		// Only the first password is sent, because the form has already required the second to
		// equal it.
		rParams.addBodyParameter("pay_password", passWordStr1);
		rParams.addBodyParameter("userID", userData.getID());
		rParams.addBodyParameter("time",MD5Utils.Time(Time));
		// The sign covers only the time value and MD5Utils.API_KEY, joined as
		// "time=<time>&key=<key>", not the other body fields.
		rParams.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time) +"&key="+MD5Utils.API_KEY));
		Log.i("userNameStr",userNameStr);
		httpHelp.doRequest(HttpHelp.findpaypwd, rParams, true, new HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				// The reply is read into the CartData model only for its status string.
				CartData register = gson.fromJson(result, CartData.class);
				
				Log.i("register222222", register+ "");
				// The four checks are separate ifs on exact strings. Any status other than these
				// four shows nothing and leaves the screen open. "userfailed" shows the
				// toast_username_exists text.
				if(register.getStatus().equals("userfailed")){
					Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_exists));
				}
				if(register.getStatus().equals("captchafailed")){
					Utils.newInstance().showToast(context, resources.getString(R.string.toast_verify_err));
				}
				if(register.getStatus().equals("success")){
					Utils.newInstance().showToast(context, "修改成功");
					// Only the success status closes this screen.
					finish();
				}
				if(register.getStatus().equals("failed")){
					Utils.newInstance().showToast(context, "不能与原密码相同（如须需要，请联系客服）");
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
	public void onFinish() {
		// Once the countdown ends, restores the red, clickable button so a new captcha can be
		// requested.
		btnVerify.setText("获取验证码");
		btnVerify.setTextColor(Color.WHITE);
		btnVerify.setBackgroundColor(Color.RED);
		btnVerify.setClickable(true);
	}

	@Override
	public void onTick(long secondsUntilFinished) {
		// While counting, the label shows the received value followed by a retry suffix, and the
		// button is greyed out and unclickable.
		btnVerify.setText(secondsUntilFinished + "秒后重新获取");
		btnVerify.setTextColor(Color.GRAY);
		btnVerify.setBackgroundColor(Color.WHITE);
		btnVerify.setClickable(false);
	}
	
	/**
	 * Posts only the mobile, time and sign fields, and its reply is not read.
	 */
	private void requestVerifyData(){
		RequestParams rParams = new RequestParams();
		rParams.addBodyParameter("mobile", userNameStr);
		rParams.addBodyParameter("time",MD5Utils.Time(Time));
		rParams.addBodyParameter("sign",MD5Utils.getMd5Value("time="+MD5Utils.Time(Time) +"&key="+MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.verifyUrl, rParams, false, new HttpHelpCallBack() {
			
			@Override
			public void onSuccess(String result) {
				
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}

}

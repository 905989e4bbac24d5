/*
 * Links a WeChat sign-in to a phone account: the WeChat profile values arrive as Intent extras,
 * the user asks for a verification code for a phone number, then phone, code and WeChat
 * identifiers are posted to the binding endpoint. The code button starts a VerifyTime countdown
 * whose onTick and onFinish callbacks lock and then restore that button. A "success" status saves
 * the returned account through UserData and opens HomeActivity, while every other status shows a
 * toast. Both requests carry a time value plus an MD5 signature built from it and the API key.
 */
package com.lanritix.ywd.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.HomeActivity;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.WeixinChek;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.utils.VerifyTime;
import com.lanritix.work.R;

/**
 * 功能：绑定微信
 */
public class BoundWexActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack
{
    private TitleTextFragment titleTextFragment;
    private EditText phone, yzm;
    private Button btnVerify, next;
    private VerifyTime verifyTime;
    /**
     * phoneStr and verifyStr are copied from the inputs in onClick and read later by the request
     * methods, so a request always sends the text captured at click time; Time is the single input
     * to MD5Utils.Time for both the time parameter and the signature.
     */
    private String phoneStr, verifyStr, Time;
    private HttpHelp httpHelp;
    private UserData userData;
    //微信返回
    private String wexid, wexname, openid, headimgurl, nickname, unionid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boundwex_layout);
        httpHelp = new HttpHelp(context);
        userData = UserData.newInstance();
        // getStringExtra returns null for any key the caller did not supply, and requestData
        // passes that null on unchanged as a body parameter.
        Intent Bound = getIntent();
        wexid = Bound.getStringExtra("wexid");
        wexname = Bound.getStringExtra("wexname");
        openid = Bound.getStringExtra("openid");
        headimgurl = Bound.getStringExtra("headimgurl");
        nickname = Bound.getStringExtra("nickname");
        unionid = Bound.getStringExtra("unionid");
        // Shows the received unionid in a toast each time the screen is created.
        Utils.newInstance().showToast(context, "unionid==" + unionid);
        initView();
    }

    @Override
    public void initView()
    {
        titleTextFragment = new TitleTextFragment().newInstance("绑定手机", "", null);
        addFragment(titleTextFragment, R.id.title_fragment_content);
        phone = (EditText) findViewById(R.id.bound_phone);
        yzm = (EditText) findViewById(R.id.bound_yzm);
        btnVerify = (Button) findViewById(R.id.bound_yzmbtn);
        next = (Button) findViewById(R.id.bound_btn);
        // Registering this activity as the callback is what lets the countdown drive onTick and
        // onFinish below.
        verifyTime = new VerifyTime(60 * 1000, 1 * 1000);
        verifyTime.setTimeCallBack(this);

        // Both buttons share the activity's onClick, which dispatches on the view ID.
        next.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void setData()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bound_yzmbtn:
                phoneStr = phone.getText().toString();
                // An empty phone number stops here with a toast, so neither the request nor the
                // countdown starts.
                if (TextUtils.isEmpty(phoneStr))
                {
                    Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_err));
                } else
                {
                    // The countdown starts right after the request is sent, without waiting for a
                    // reply, because requestVerifyData's callbacks do nothing.
                    requestVerifyData();
                    verifyTime.start();
                }
                break;
            case R.id.bound_btn:
                // Unlike the code button, this path does no local check on either field; the
                // server's status value decides the outcome.
                phoneStr = phone.getText().toString();
                verifyStr = yzm.getText().toString();
                requestData();
                break;
        }
    }

    @Override
    public void requestData()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", phoneStr);
        params.addBodyParameter("captcha", verifyStr);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("headimgurl", headimgurl);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("unionid", unionid);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signed string is "time=" + the MD5Utils.Time result + "&key=" + API_KEY, hashed with
        // getMd5Value; MD5Utils.Time is called again here rather than reusing the parameter value.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)
                + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.boundweix, params, true, new HttpHelp.HttpHelpCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
                Gson gson = GsonHelp.newInstance();
                WeixinChek register = gson.fromJson(result, WeixinChek.class);
                // Branches on the status string: "userfailed" and "captchafailed" get their own
                // toasts, "success" saves and navigates, and any other value falls through to the
                // generic bound_faile toast.
                if (register.getStatus().equals("userfailed"))
                {
                    Utils.newInstance().showToast(context, resources.getString(R.string.toast_username_exists));
                } else if (register.getStatus().equals("captchafailed"))
                {
                    Utils.newInstance().showToast(context, resources.getString(R.string.toast_verify_err));
                } else if ("success".equals(register.getStatus()))
                {
                    // The returned username, user ID and user status are passed with the literal
                    // "weixinlogin", the four address IDs are set to empty strings, and
                    // saveGetUserData is then called before HomeActivity starts.
                    UserData.setUserData(userData);
                    UserData.saveUserData(context, register.getUsername(), "weixinlogin",
                            register.getUserID(), register.getUserstatus());
                    UserData.savaAddressID(context, "", "", "", "");
                    UserData.saveGetUserData(context);
                    Intent intent = new Intent(context, HomeActivity.class);
                    startActivity(intent);
                } else
                {
                    Utils.newInstance().showToast(context, context.getResources().getString(R.string.bound_faile));
                }

            }

            @Override
            public void onFailure(HttpException exception, String errMsg)
            {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment)
    {

    }

    @Override
    public void onFinish()
    {
        // Countdown finished: the button returns to its original label, orange background and
        // clickable state, so a new code can be requested.
        btnVerify.setText("获取验证码");
        btnVerify.setTextColor(Color.WHITE);
        btnVerify.setBackgroundResource(R.drawable.yuanjiao_orange);
        btnVerify.setClickable(true);
    }

    @Override
    public void onTick(long secondsUntilFinished)
    {
        // While counting, the button shows the remaining value, turns gray and is not clickable,
        // which blocks repeated code requests until onFinish.
        btnVerify.setText(secondsUntilFinished + "秒后重新获取");
        btnVerify.setTextColor(Color.WHITE);
        btnVerify.setBackgroundResource(R.drawable.yuanjiao_gray);
        btnVerify.setClickable(false);
    }

    /**
     * Sends the phone number as "mobile" with the same time and signature pair as requestData;
     * whatever the server replies is ignored.
     */
    private void requestVerifyData()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", phoneStr);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)
                + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.verifyUrl, params, false, new HttpHelp.HttpHelpCallBack()
        {
            @Override
            public void onSuccess(String result)
            {
            }

            @Override
            public void onFailure(HttpException exception, String errMsg)
            {

            }
        });
    }
}

/*
 * Runs the forgotten-password screen: the user enters a phone number, asks the server to send a
 * verification code, then submits that code with a new password. Both buttons go through onClick,
 * which checks the input and then calls requestVerify or requestData. Each of those sends a form
 * signed with the time and API key through the inherited httpHelp and parses the JSON reply into
 * the shared data field. The reply code picks a message dialog, and a successful code request
 * starts the 60-second VerifyTime countdown, whose onTick and onFinish callbacks lock the code
 * button and then restore it.
 */
package com.lanritix.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.utils.VerifyTime;

/**
 * Implements VerifyTime.TimeCallBack so the countdown can drive the code button. Clicks reach
 * onClick because it is registered on both buttons in initView.
 */
public class FindLoginActivity extends ParentFragmentActivity implements
        VerifyTime.TimeCallBack {
    private TitleBackFragment titleBackFragment;
    private EditText phone, pwd, verify;
    private Button btn, verifybtn;
    private VerifyTime verifyTime;
    /**
     * Holds the latest parsed reply. Both requests overwrite it, so it reflects whichever reply
     * arrived last.
     */
    private Result data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_login);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "找回密码",
                "", "");
        addTitleFragment(titleBackFragment);
        phone = (EditText) findViewById(R.id.find_phone);
        pwd = (EditText) findViewById(R.id.find_pwd);
        verifybtn = (Button) findViewById(R.id.find_verify_btn);
        verify = (EditText) findViewById(R.id.find_verify_edit);
        btn = (Button) findViewById(R.id.find_btn);

        // A 60000 ms countdown that ticks every 1000 ms, so it gives up to 60 ticks before
        // onFinish makes the button clickable again. It starts only after the server confirms that
        // the code was sent.
        verifyTime = new VerifyTime(60000, 1000);
        verifyTime.setTimeCallBack(this);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        btn.setOnClickListener(this);
        verifybtn.setOnClickListener(this);

    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.find_verify_btn:
            // Only emptiness is checked, so any non-empty text, including spaces, goes to the
            // server as the mobile number.
            if (phone.getText().toString().length() <= 0) {
                // okClick only calls the listener's own empty dissmiss, so confirming does nothing
                // beyond what DialogTypeOne does itself.
                new DialogTypeOne(context, "请输入手机号码", "确定", new DialogTypeOne.DialogListener() {
                    @Override
                    public void okClick() {
                        dissmiss();
                    }

                    @Override
                    public void dissmiss() {

                    }

                });
                // Returning here skips the request entirely, so no code is requested and the
                // countdown stays idle.
                return;
            }
            requestVerify(true);
            break;
        case R.id.find_btn:

            // A new password shorter than 6 characters is rejected here: "12345" (length 5) fails
            // and "123456" passes. The phone and code fields are not checked before sending.
            if (pwd.getText().toString().length() < 6) {
                new DialogTypeOne(context, "密码不能小于6位数", "确定", new DialogTypeOne.DialogListener() {
                    @Override
                    public void okClick() {
                        dissmiss();
                    }

                    @Override
                    public void dissmiss() {

                    }
                });
                return;
            }
            requestData(true);
            break;
        }

    }

    /**
     * Asks the server to send a verification code to the entered number. isShow is passed on to
     * httpHelp as its progress flag.
     */
    private void requestVerify(boolean isShow) {
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The sign is the MD5 of the string "time=<t>&key=<API_KEY>", so it covers only the time
        // and the key, not the mobile number.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
                + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.CheckUsername, params, isShow, "拼命加载中。。。",
                new HttpHelp.HttpHelpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {

                            // A reply that fails to parse, or parses to null, is dropped with no
                            // dialog and no countdown.
                            data = gson.fromJson(result, Result.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }

                        // 9995 means the number is unknown and 1 means the code was sent. Any
                        // other code is ignored without a message.
                        if (data.getCode() == 9995) {

                            new DialogTypeOne(context, "手机号码不存在", "确定",
                                    new DialogTypeOne.DialogListener() {
                                        @Override
                                        public void okClick() {
                                            dissmiss();
                                        }

                                        @Override
                                        public void dissmiss() {

                                        }

                                    });
                        } else if (data.getCode() == 1) {

                            // The countdown starts before the dialog opens, so the button is
                            // already disabled while the user reads the message.
                            verifyTime.start();

                            new DialogTypeOne(context, "验证码已发至您的手机，请注意查收",
                                    "确定", new DialogTypeOne.DialogListener() {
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

                    // Network failures show no message, and the button stays clickable because the
                    // countdown was never started.
                    @Override
                    public void onFailure(HttpException exception, String msg) {

                    }
                });

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("captcha", verify.getText().toString());
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("password", pwd.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
                + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        // Passes true as the progress flag, whatever isShow holds.
        httpHelp.doRequest(HttpHelp.findlogin, params, true, "拼命加载中。。。",
                new HttpHelp.HttpHelpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        try {

                            data = gson.fromJson(result, Result.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }

                        // 9994 means a wrong code, 1002 a missing parameter and 1 success. Any
                        // other code shows nothing.
                        if (data.getCode() == 9994) {

                            new DialogTypeOne(context, "验证码错误", "确定",
                                    new DialogTypeOne.DialogListener() {
                                        @Override
                                        public void okClick() {
                                            dissmiss();
                                        }

                                        @Override
                                        public void dissmiss() {

                                        }
                                    });
                        } else if (data.getCode() == 1002) {

                            new DialogTypeOne(context, "缺少参数", "确定",
                                    new DialogTypeOne.DialogListener() {
                                        @Override
                                        public void okClick() {
                                            dissmiss();
                                        }

                                        @Override
                                        public void dissmiss() {

                                        }
                                    });
                        } else if (data.getCode() == 1) {

                            new DialogTypeOne(context, "密码修改成功", "确定",
                                    new DialogTypeOne.DialogListener() {
                                        @Override
                                        public void okClick() {
                                            // Only the success dialog closes the activity, and
                                            // only after the user confirms it.
                                            finish();
                                        }

                                        @Override
                                        public void dissmiss() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                    }
                });

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onFinish() {
        // After the countdown ends, restores the button's label, white text and R.color.zise
        // background, and makes it clickable again.
        verifybtn.setText("获取验证码");
        verifybtn.setTextColor(Color.WHITE);
        verifybtn.setBackgroundColor(verifybtn.getResources().getColor(
                R.color.zise));
        verifybtn.setClickable(true);
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        // Shows the count that VerifyTime passes, followed by "秒后重新获取" (get again after N
        // seconds); for example, 45 shows "45秒后重新获取". The button stays grey and unclickable
        // meanwhile.
        verifybtn.setText(secondsUntilFinished + "秒后重新获取");
        verifybtn.setTextColor(Color.WHITE);
        verifybtn.setBackgroundColor(Color.GRAY);
        verifybtn.setClickable(false);
    }

}

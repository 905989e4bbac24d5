/*
 * Binds a mobile number to the current user in two server steps that share the inherited params,
 * httpHelp and gson helpers. Tapping the code button with a non-empty phone field calls
 * requestData, which posts the number to HttpHelp.bound. On code 1 that step starts the countdown,
 * whose onTick and onFinish callbacks lock and then restore the button. The title's right action
 * then calls request, which posts the entered code, the number and the stored customer id to
 * HttpHelp.Boundphone. On code 1 there, confirming the dialog writes the new number into the saved
 * user data and closes the screen.
 */
package com.lanritix.work.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lanritix.work.utils.VerifyTime;

/**
 * 绑定手机号
 */
public class BoundActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack {
    /**
     * Phone number input, verification code input, and the send-code button whose label and state
     * the countdown callbacks rewrite.
     */
    private EditText phone;
    private EditText verify;
    private TextView btn;

    /**
     * Last parsed server reply; both requests overwrite it, and it is only read inside their
     * callbacks.
     */
    private Result data;
    private TitleBackFragment titleBackFragment;
    /**
     * Countdown that keeps the send-code button disabled after a code goes out; it is started only
     * from requestData's success branch.
     */
    private VerifyTime verifyTime;
    /**
     * Logged-in user's stored record, loaded in onCreate; request reads its customer id, and the
     * bind success path saves it back with the new number.
     */
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound);
        userData = UserData.saveGetUserData(context);
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "绑定手机", "完成", "");
        addTitleFragment(titleBackFragment);
        // The right title action reads 完成 and submits the binding through request; the left and
        // middle actions do nothing here.
        titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
            @Override
            public void onClikLeft() {
            }

            @Override
            public void onClikRight() {
                request();
            }
            @Override
            public void onClikMiddle() {
            }
        });

        phone = (EditText) findViewById(R.id.bound_phone);
        verify = (EditText) findViewById(R.id.bound_verify_edit);
        btn = (TextView) findViewById(R.id.bound_verify_btn);
        // Created once per screen and reused for every resend; its progress arrives through the
        // TimeCallBack methods onTick and onFinish implemented below.
        verifyTime = new VerifyTime(60 * 1000, 1000);
        verifyTime.setTimeCallBack(this);

        btn.setOnClickListener(this);
    }
    private void request(){
        // Sends the typed code and number as entered, with no local check; a missing value is left
        // to the server, whose code 1002 shows the missing-parameters dialog.
        params.addBodyParameter("captcha", verify.getText().toString());
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature covers only the time value and the API key: the MD5 of "time=" + time +
        // "&key=" + key, rebuilt from another MD5Utils.Time(Time) call.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.Boundphone, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Unparseable or empty replies end the callback silently, leaving the screen
                    // as it was.
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {return;}
                if (data == null) {
                    return;
                }
                // Only codes 9994, 1002 and 1 get a response; any other code is ignored.
                if (data.getCode() == 9994){
                    new DialogTypeOne(context, "验证码错误", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                        }
                    });
                }else if (data.getCode() == 1002){
                    new DialogTypeOne(context, "缺少参数", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                        }
                    });
                }else if (data.getCode() == 1){
                    new DialogTypeOne(context, "手机绑定成功，初始登录密码默认为666666", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            // Success path: confirming stores the in-memory user, persists id,
                            // name and avatar with the freshly entered phone, then reloads the
                            // saved record, discarding the value it returns.
                            UserData.setUserData(userData);
                            UserData.savaUserDatum(context, userData.getCustomer_id(), userData.getUsername(), phone.getText().toString(), userData.getAvatar());
                            UserData.saveGetUserData(context);
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                            // Closing this dialog ends the activity, so OK both saves the number
                            // and leaves the screen.
                            finish();
                        }
                    });
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }    });
    }
    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bound_verify_btn:
                // Only emptiness is checked; any non-empty text, even a short number, goes to the
                // server.
                if(phone.getText().toString().length()<=0){
                    new DialogTypeOne(context, "请输入手机号码", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                        }
                    });
                }else {
                    requestData(true);
                }
                break;
        }
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.bound, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
            Log.e("tag",result+phone.getText().toString());
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {return;}
                if (data == null) {
                    return;
                }
                // Code 7001 means the number is already bound; the countdown is not started, so
                // the button stays usable.
                if (data.getCode() == 7001){
                    new DialogTypeOne(context, "该手机号已被绑定", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                        }
                    });
                }else if (data.getCode() == 1){
                    // The lockout begins only once the server confirms the code was sent.
                    verifyTime.start();

                    new DialogTypeOne(context, "验证码已发至您的手机，请注意查收", "确定", new DialogTypeOne.DialogListener() {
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
            @Override
            public void onFailure(HttpException error, String msg) {
            }    });
    }

    @Override
    public void onFinish() {
        // Restores the original label, white text, the R.color.zise background and clickability
        // once the countdown ends.
        btn.setText("获取验证码");
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundColor(btn.getResources().getColor(R.color.zise));
        btn.setClickable(true);
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        // Each tick shows the remaining count as received, e.g. 42 renders as "42秒后重新获取", and
        // keeps the button grey and unclickable.
        btn.setText(secondsUntilFinished + "秒后重新获取");
        btn.setTextColor(Color.WHITE);
        btn.setBackgroundColor(Color.GRAY);
        btn.setClickable(false);
    }
}

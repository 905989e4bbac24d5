/*
 * Second step of phone registration: the user enters the code sent to the number passed in the
 * "phone" extra while a countdown runs. initView starts a VerifyTime that reports back through
 * onTick and onFinish. Submitting a non-empty code posts it with the number and a signed timestamp
 * to HttpHelp.CheckYard. On code 1 the timer is cancelled and SetPwdActivity opens for result
 * 1008; when it returns, this screen sets result 1009 with data "back" and finishes.
 */
package com.lanritix.work.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.utils.VerifyTime;

public class YardActivity extends ParentFragmentActivity implements VerifyTime.TimeCallBack {
    private TitleBackFragment titleBackFragment;
    private EditText number;
    /**
     * Countdown label; onTick writes into it, and the wait choice in onFinish hides it.
     */
    private TextView yard;
    private Button next;
    private VerifyTime verifyTime;
    private String phone;
    private Result data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yard);
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        initView();
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "输入验证码", "", "");
        addTitleFragment(titleBackFragment);
        number = (EditText) findViewById(R.id.yard_number);
        yard = (TextView) findViewById(R.id.yard_yzm);
        next = (Button) findViewById(R.id.yard_btn);
        next.setOnClickListener(this);
        // Built with 60 * 1000 and 1000 and started as soon as the views exist; this activity
        // receives its ticks and its finish through TimeCallBack.
        verifyTime = new VerifyTime(60 * 1000, 1000);
        verifyTime.setTimeCallBack(this);
        verifyTime.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yard_btn:
                // An empty field only shows a prompt dialog; any non-empty text, whatever its
                // length, is sent.
                if (number.getText().toString().length() <= 0) {
                    new DialogTypeOne(context, "请输入验证码", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void dissmiss() {

                        }

                        @Override
                        public void okClick() {
                            dissmiss();
                        }
                    });
                } else {
                    requestData(true);
                }
                break;
        }
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean isShow) {
        // Same signing as the other request screens: sign is the MD5 of "time=", the value sent as
        // time, "&key=" and MD5Utils.API_KEY.
        params.addBodyParameter("captcha", number.getText().toString());
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.CheckYard, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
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
                // 9994 (wrong code) shows a dialog and leaves the timer running; code 1 proceeds;
                // other codes, like parse failures above, do nothing.
                if (data.getCode() == 9994) {
                    new DialogTypeOne(context, "验证码错误", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void dissmiss() {

                        }

                        @Override
                        public void okClick() {
                            dissmiss();
                        }
                    });
                } else if (data.getCode() == 1) {
                    verifyTime.cancel();
                    intent = new Intent(context, SetPwdActivity.class);
                    intent.putExtra("phone", phone);
                    // The phone number is passed on so SetPwdActivity registers the same number;
                    // 1008 is the request code onActivityResult reacts to.
                    startActivityForResult(intent, 1008);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the retry choice finishes this screen and returns to the
        // previous one, while the wait choice hides the countdown label and stays here.
        new AlertDialog.Builder(context).setMessage("没有收到验证码？").setPositiveButton("重新获取", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("再等等", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                yard.setVisibility(View.GONE);
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onTick(long secondsUntilFinished) {
        // Shows the received value followed by a seconds suffix; the value is printed as given,
        // with no conversion here.
        yard.setText(secondsUntilFinished + "秒后");
    }

    @Override
    protected void onDestroy() {
        // Cancelled here as well, because leaving by back or by the retry choice does not pass
        // through the success path that cancels it.
        verifyTime.cancel();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from request 1008 closes this screen, whatever resultCode SetPwdActivity
        // gave.
        switch (requestCode) {
            case 1008:
                // intent is the field last set to the SetPwdActivity launch intent; it is reused
                // as the result, carrying data "back" with result code 1009.
                intent.putExtra("data", "back");
                setResult(1009, intent);
                finish();
                break;
        }

    }

}

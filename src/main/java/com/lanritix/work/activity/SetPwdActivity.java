/*
 * Final step of phone registration: the user types a password for the number passed in the "phone"
 * extra, and on submit it is posted with that number and a signed timestamp to HttpHelp.Register.
 * initView wires the field, the clear and show/hide icons and the submit button to onClick, which
 * checks the length before calling requestData. The server's result code picks a one-button
 * dialog. Only code 1 moves on: it opens LadingActivity and finishes, which hands control back to
 * the YardActivity that started this screen for a result.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;

public class SetPwdActivity extends ParentFragmentActivity {
    private TitleBackFragment titleBackFragment;
    private EditText pwd;
    private ImageView type, del;
    /**
     * Whether the password is shown in plain text; false (masked) at start, flipped by each tap on
     * the type icon.
     */
    private boolean status = false;
    private Button btn;
    private String phone;
    /**
     * Last parsed server reply; replaced on each successful parse, left as it was when parsing
     * throws.
     */
    public Result data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpwd);
        intent = getIntent();
        // Mobile number verified on the previous screen; getStringExtra gives null when the extra
        // is absent, and the value is sent as is as "mobile".
        phone = intent.getStringExtra("phone");
        initView();
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "设置密码", "", "");
        addTitleFragment(titleBackFragment);
        pwd = (EditText) findViewById(R.id.setpwd_pwd);
        del = (ImageView) findViewById(R.id.setpwd_del);
        type = (ImageView) findViewById(R.id.setpwd_type);
        btn = (Button) findViewById(R.id.setpwd_btn);
        btn.setOnClickListener(this);
        type.setOnClickListener(this);
        del.setOnClickListener(this);
        pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon only while the field holds text; emptying the field through
                // the clear icon also fires this and hides the icon again.
                if (pwd.getText().toString().length() > 0) {
                    del.setVisibility(View.VISIBLE);
                } else {
                    del.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setpwd_del:
                pwd.setText("");
                break;
            case R.id.setpwd_type:
                // Example: the first tap, with status false, switches to a visible-password input
                // type and the setpwd_ming background and sets status true; the next tap restores
                // the masked type and setpwd_an.
                if (!status) {
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    type.setBackgroundResource(R.mipmap.setpwd_ming);
                    status = true;
                } else {
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    type.setBackgroundResource(R.mipmap.setpwd_an);
                    status = false;
                }
                break;
            case R.id.setpwd_btn:
                // Passwords shorter than six characters stop here with a dialog: "abc12" (length
                // 5) is rejected, while "abc123" (length 6) goes on to requestData.
                if (pwd.getText().toString().length() < 6) {
                    new DialogTypeOne(context, "密码不能小于6位数", "确定", new DialogTypeOne.DialogListener() {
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
        // The password goes in the body as typed; sign is the MD5 of "time=", the same
        // MD5Utils.Time(Time) value sent as time, "&key=" and MD5Utils.API_KEY.
        params.addBodyParameter("password", pwd.getText().toString());
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.Register, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Malformed JSON ends handling without any dialog, and so does a null parse
                    // result below.
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // Only three codes are handled: 9995 (number already registered) and 9999 (unknown
                // error) show an error dialog, and 1 shows success; any other code does nothing.
                if (data.getCode() == 9995) {
                    new DialogTypeOne(context, "手机号码已注册", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void dissmiss() {

                        }

                        @Override
                        public void okClick() {
                            dissmiss();
                        }
                    });
                } else if (data.getCode() == 9999) {
                    new DialogTypeOne(context, "未知错误", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void dissmiss() {

                        }

                        @Override
                        public void okClick() {
                            dissmiss();
                        }
                    });
                } else if (data.getCode() == 1) {
                    new DialogTypeOne(context, "注册成功", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void dissmiss() {

                        }

                        @Override
                        public void okClick() {
                            // Confirming success opens LadingActivity with type 0 and finishes;
                            // finishing returns to YardActivity's onActivityResult for request
                            // 1008, which closes that screen too.
                            intent = new Intent(context, LadingActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }
}

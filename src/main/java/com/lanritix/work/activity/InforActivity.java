/*
 * Shows the user's profile settings screen with the WeChat and phone binding status, and binds a
 * WeChat account to the current user. Row taps open the name, password or phone screens. The
 * WeChat row starts a ShareSDK authorization whose listener callbacks store the returned profile
 * fields in the activity and post message codes through UIHandler to handleMessage. handleMessage
 * closes the progress dialog opened by the tap, and on MSG_LOGIN calls requestData, which posts
 * those fields and finishes the activity once the result dialog is dismissed. The caller must pass
 * a numeric "type" string extra, where 1 means WeChat is already bound.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.exception.HttpException;
import com.mob.tools.utils.UIHandler;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.HashMap;

/**
 * 个人资料界面
 */
public class InforActivity extends ParentFragmentActivity implements Handler.Callback, PlatformActionListener {
    private TitleBackFragment titleBackFragment;
    /**
     * Last parsed bind response; it keeps its earlier value when parsing throws.
     */
    private Result data;
    private LinearLayout name, fix, weixin, phoneline;
    private TextView wx, phone;
    private CircleImageView icon;
    private UserData userData;
    private String type;
    /**
     * WeChat profile fields filled by onComplete and sent as the bind request body; they stay null
     * until a user-info call completes.
     */
    private String openid, nickname, avatar, unionid, sex;
    /**
     * Message codes posted through UIHandler and dispatched in handleMessage; each callback path
     * posts one of them.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor);
        // Read before initView, because initView checks the stored phone number.
        userData = UserData.saveGetUserData(context);

        intent = getIntent();
        // Kept as a string and parsed in initView, where Integer.valueOf requires a numeric value.
        type = intent.getStringExtra("type");
        initView();
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "个人资料", "", "");
        addTitleFragment(titleBackFragment);
        name = (LinearLayout) findViewById(R.id.info_fixinfo);
        fix = (LinearLayout) findViewById(R.id.info_fixpwd);
        weixin = (LinearLayout) findViewById(R.id.info_weixin);
        phoneline = (LinearLayout) findViewById(R.id.info_phone);
        wx = (TextView) findViewById(R.id.info_wx);
        phone = (TextView) findViewById(R.id.info_phone_status);
        // A value of 1 means WeChat is already bound, so the row is disabled and taps no longer
        // reach onClick; any other number leaves it tappable for binding.
        if (Integer.valueOf(type) == 1) {
            wx.setText("已绑定");
            weixin.setEnabled(false);
        } else {
            wx.setText("未绑定");
            weixin.setEnabled(true);
        }
        // An empty phone number marks the phone as unbound and keeps that row tappable; a
        // non-empty one disables it.
        if (userData.getPhone().isEmpty()) {
            phone.setText("未绑定");
            phoneline.setEnabled(true);
        } else {
            phone.setText("已绑定");
            phoneline.setEnabled(false);
        }
        name.setOnClickListener(this);
        fix.setOnClickListener(this);
        weixin.setOnClickListener(this);
        phoneline.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_fixinfo:// 名称
                intent = new Intent(context, FixNameActivity.class);
                startActivity(intent);
                break;
            case R.id.info_fixpwd:// 密码
                intent = new Intent(context, FixPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.info_weixin:// 微信
                // This dialog is closed in handleMessage, which runs for every posted message
                // code, so the cancel, error and success paths all dismiss it.
                Utils.openPragressDialog(context, "数据加载中...");
                authorize(new Wechat(context));
                break;
            case R.id.info_phone:// 手机号码
                Log.e("tag", userData.getPhone());
                intent = new Intent(context, BoundActivity.class);
                startActivity(intent);
                // Unlike the name and password rows, this row also closes the profile screen after
                // launching the next one.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * If the platform reports a valid session, its account is removed and the stored user id is
     * then read; a non-empty id posts MSG_USERID_FOUND and goes straight to login. Otherwise this
     * activity becomes the listener, and showUser(null) requests the profile, which arrives in
     * onComplete, onCancel or onError.
     */
    private void authorize(Platform plat) {
        if (plat.isValid()) {
            plat.removeAccount(true);
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
                login(plat.getName(), userId, null);
                return;
            }
        }
        // The listener is set before showUser so that the profile result reaches onComplete.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("openID", openid);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("unionID", unionid);
        params.addBodyParameter("avatar", avatar);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The sign is the MD5 of "time=<t>&key=<API key>", where t comes from the same
        // MD5Utils.Time call as the time parameter.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.bang, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }

            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    // A parse error leaves data unchanged, and a null data ends the callback
                    // without a dialog.
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                }
                if (data == null) {
                    return;
                }
                // Code 6001 shows that this WeChat account is already bound, and code 1 shows
                // success; both dialogs finish the activity when dismissed, and any other code
                // shows nothing.
                if (data.getCode() == 6001) {
                    new DialogTypeOne(context, "该微信已被绑定", "确定", new DialogTypeOne.DialogListener() {

                        @Override
                        public void okClick() {
                            // OK is routed through dissmiss, so closing the dialog either way
                            // finishes the activity.
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                            InforActivity.this.finish();
                        }
                    });
                } else if (data.getCode() == 1) {
                    new DialogTypeOne(context, "绑定成功", "确定", new DialogTypeOne.DialogListener() {

                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {
                            InforActivity.this.finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only user-info requests report a cancellation; other actions are ignored here.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Log.e("num", "4");
        // Only the user-info action carries the profile, and its map must contain unionid, openid,
        // nickname, sex and headimgurl, since a missing key makes toString fail.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            Log.e("num", "7:" + platform.getDb().getUserId());
            // The fields are stored before login, so that requestData, reached later through
            // MSG_LOGIN, can send them.
            unionid = res.get("unionid").toString();
            openid = res.get("openid").toString();
            nickname = res.get("nickname").toString();
            sex = res.get("sex").toString();
            avatar = res.get("headimgurl").toString();
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        Log.e("num", "5");
        System.err.println("------User Name ---------"
                + platform.getDb().getUserName());
        System.err.println("------User ID ---------"
                + platform.getDb().getUserId());
    }

    /**
     * Posts MSG_LOGIN with the platform name in msg.obj. The bind request reads the profile from
     * the activity fields, not from the userId or userInfo arguments.
     */
    private void login(String plat, String userId,
                       HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // As in onCancel, only user-info failures post a message and get a toast; the stack trace
        // is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs first for every message code, closing the progress dialog opened by the WeChat row
        // tap.
        Utils.closePragressDialog();
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                Toast.makeText(context, R.string.userid_found, Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case MSG_LOGIN: {
                getString(R.string.logining, msg.obj);
                // Sends the bind request with the profile fields the activity currently holds.
                requestData(true);
            }
            break;
            case MSG_AUTH_CANCEL: {
                Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT)
                        .show();
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(context, R.string.auth_error,
                        Toast.LENGTH_SHORT).show();
                System.out.println("-------MSG_AUTH_ERROR--------");
            }
            break;
            case MSG_AUTH_COMPLETE: {
                System.out.println("--------MSG_AUTH_COMPLETE-------");
            }
            break;
        }
        // Returning false marks the message as not consumed, so under the Handler.Callback
        // contract the handler's own handleMessage also runs.
        return false;
    }

}

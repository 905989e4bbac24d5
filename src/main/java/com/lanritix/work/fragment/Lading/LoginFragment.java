package com.lanritix.work.fragment.Lading;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.exception.HttpException;
import com.mob.tools.utils.UIHandler;
import com.lanritix.work.R;
import com.lanritix.work.activity.FindLoginActivity;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;

import java.util.HashMap;

/**
 * 登录页：手机号与密码登录 (login)，或微信授权后登录 (WeiXinlogin)；成功后保存会员并关闭登录界面
 */
public class LoginFragment extends ChildFragment implements Handler.Callback, PlatformActionListener {
    private EditText phone, pwd;
    private Result data;
    private String openid, nickname, avatar, unionid, sex;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_login, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View v) {
        phone = (EditText) v.findViewById(R.id.login_phone);
        pwd = (EditText) v.findViewById(R.id.login_pwd);
        v.findViewById(R.id.login_btn).setOnClickListener(this);
        v.findViewById(R.id.login_find).setOnClickListener(this);
        v.findViewById(R.id.login_weixin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                if (phone.getText().toString().length() <= 0 || pwd.getText().toString().length() <= 0) {
                    dialog("请输入手机号码和密码");
                } else {
                    requestData(true);
                }
                break;
            case R.id.login_find:// 忘记密码
                startActivity(new Intent(context, FindLoginActivity.class));
                break;
            case R.id.login_weixin:// 微信登录
                Platform plat = new Wechat(context);
                plat.setPlatformActionListener(this);
                plat.SSOSetting(false);
                plat.showUser(null);
                break;
        }
    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("password", pwd.getText().toString());
        request(HttpHelp.login, isShow);
    }

    private void weixinLogin() {
        params.addBodyParameter("openID", openid);
        params.addBodyParameter("unionID", unionid);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("avatar", avatar);
        request(HttpHelp.WeiXinlogin, true);
    }

    private void request(String url, boolean isShow) {
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(url, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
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
                if (data.getCode() == 9995) {
                    dialog("手机号码未注册");
                } else if (data.getCode() == 9996) {
                    dialog("密码错误");
                } else if (data.getCode() == 1) {
                    Result.Customer c = data.getCustomer();
                    UserData.savaUserDatum(context, c.getCustomer_id(), c.getNickname(), c.getMobile(), c.getAvatar());
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {
            }
        });
    }

    private void dialog(String message) {
        new DialogTypeOne(context, message, "确定", null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            unionid = res.get("unionid").toString();
            openid = res.get("openid").toString();
            nickname = res.get("nickname").toString();
            sex = res.get("sex").toString();
            avatar = res.get("headimgurl").toString();
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                Toast.makeText(context, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_ERROR:
                Toast.makeText(context, R.string.auth_error, Toast.LENGTH_SHORT).show();
                break;
            case MSG_AUTH_COMPLETE:
                weixinLogin();
                break;
        }
        return false;
    }

    @Override
    public void setData() {
    }

    @Override
    public void showFragment(Fragment fragment) {
    }
}

package com.lanritix.work.fragment.Lading;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.YardActivity;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;

/**
 * 注册页：检查手机号并发送验证码 (CheckPhone)，再到 YardActivity 输入验证码、SetPwdActivity 设置密码 (Register)
 */
public class RegisteFragment extends ChildFragment {
    private EditText phone;
    private Result data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registe, container, false);
        initView(view);
        return view;
    }

    @Override
    public void initView(View v) {
        phone = (EditText) v.findViewById(R.id.registe_phone);
        v.findViewById(R.id.registe_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (phone.getText().toString().length() <= 0) {
            new DialogTypeOne(context, "请输入手机号码", "确定", null);
        } else {
            requestData(true);
        }
    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("mobile", phone.getText().toString());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.CheckPhone, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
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
                    new DialogTypeOne(context, "手机号码已注册", "确定", null);
                } else if (data.getCode() == 1) {
                    intent = new Intent(context, YardActivity.class);
                    intent.putExtra("phone", phone.getText().toString());
                    startActivityForResult(intent, 1008);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1009) {// 密码已设置，SetPwdActivity 已打开新的登录页
            getActivity().finish();
        }
    }

    @Override
    public void setData() {
    }

    @Override
    public void showFragment(Fragment fragment) {
    }
}

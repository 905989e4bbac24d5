/*
 * Runs the user-center screen: account, nickname, WeChat id, avatar and a status icon, plus rows
 * that open other screens. initView binds every row to onClick and ends with requestInfo, which
 * fetches the profile into info and fills the views. The nickname and WeChat dialogs store the
 * entered text in the shared nicheng field and post it; on a non-"failed" status they call
 * requestInfo again. Avatar changes run through CustomChooseImage and onActivityResult: a camera
 * (1) or gallery (2) result is cropped (3), shown, stored in picPath and uploaded by requestheard.
 * Returning from SphereActivity (1027) also triggers requestInfo.
 */
package com.lanritix.work;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.CertifyedCommitActivity;
import com.lanritix.activity.Protocol;
import com.lanritix.activity.ServiceListActivity;
import com.lanritix.activity.SetAcitivity;
import com.lanritix.activity.ShopCarMainActivity;
import com.lanritix.activity.UserCenterCollectActivity;
import com.lanritix.activity.UserCenterOrderActivity;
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
import com.lanritix.ywd.Activity.BoundActivity;
import com.lanritix.ywd.Activity.WealthActivity;

import java.io.File;

public class UnautherizedActivity extends ParentFragmentActivity {
    private ImageView back;
    private ImageView set;
    private TextView name;
    private CircleImageView heard;
    private TextView userName;
    private TextView weixin;
    private LinearLayout collect;
    private LinearLayout huabi;
    private LinearLayout goshop;
    private LinearLayout manage;
    private LinearLayout mystore;
    private LinearLayout renzheng;
    private LinearLayout fenqi;
    private LinearLayout kefu;
    private LinearLayout help;
    private LinearLayout order;
    private LinearLayout username;
    private HttpHelp httpHelp;
    /**
     * Path of the cropped avatar file. Case 3 of onActivityResult sets it before requestheard
     * turns it into a File.
     */
    private String picPath;
    private UserData userData;
    /**
     * Latest profile from the user-detail request. It stays null until the first successful
     * response, which is why the points row checks it.
     */
    private Display info;
    private CustomChooseImage customChooseImage;
    private String Time;
    /**
     * Holds the last text entered in either the nickname dialog or the WeChat dialog. Each dialog
     * writes it just before posting.
     */
    private String nicheng;
    private ImageView li;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unautherized);
        httpHelp = new HttpHelp(context);
        userData = UserData.saveGetUserData(context);
        // Its showDialog starts the camera or gallery pick. The results come back through
        // onActivityResult with request codes 1 and 2, and the crop result with code 3.
        customChooseImage = new CustomChooseImage(context, this, true);
        // initView ends by calling requestInfo, so the profile fetch starts as soon as the screen
        // is created.
        initView();
    }

    @Override
    public void onClick(View v) {
        // Reused by most cases. The store row uses its own variable instead.
        Intent it;
        switch (v.getId()) {
            case R.id.unauth_back:
                finish();
                break;
            case R.id.unauth_setting://设置
                it = new Intent(context, SetAcitivity.class);
                startActivity(it);
                break;
            case R.id.unauth_name://昵称
                Dialog();
                break;
            case R.id.unauth_weixin://微信
                // Declared final so the dialog's click listener can read it after the user
                // confirms.
                final EditText editText = new EditText(this);
                editText.setHint("填写微信账号");
                new AlertDialog.Builder(this).setTitle("绑定微信账号").setView(editText)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击确定按钮之后，获取输入的信息并提交
                                nicheng = editText.getText().toString();
                                RequestParams params = new RequestParams();
                                params.addBodyParameter("userID", userData.getID());
                                params.addBodyParameter("weixin", nicheng);
                                // The signature covers only the time and API key, not userID or
                                // the WeChat value.
                                params.addBodyParameter("time", MD5Utils.Time(Time));
                                params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
                                httpHelp.doRequest(HttpHelp.weixin, params, false, new HttpHelp.HttpHelpCallBack() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Gson gson = GsonHelp.newInstance();
                                        CartData info = gson.fromJson(result, new TypeToken<CartData>() {
                                        }.getType());
                                        String status = info.getStatus();
                                        // Only the exact status "failed" counts as failure. Any
                                        // other value, including null, shows success and reloads
                                        // the profile so the WeChat line updates.
                                        if ("failed".equals(status)) {
                                            Utils.newInstance().showToast(context, "修改失败");
                                        } else {
                                            Utils.newInstance().showToast(context, "修改成功");
                                            requestInfo();
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException exception, String errMsg) {

                                    }
                                });
                            }
                        }).setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.unauth_heard://头像
                // The follow-up steps of the avatar flow arrive in onActivityResult.
                customChooseImage.showDialog();
                break;
            case R.id.unauth_collect://收藏
                it = new Intent(context, UserCenterCollectActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_huabi://花币
                it = new Intent(context, SphereActivity.class);
                // info is still null until the user detail request has returned
                if (info != null) {
                    // The balance is passed as the "number" string extra. Without it,
                    // SphereActivity starts from 0.
                    it.putExtra("number", info.getBounds());
                }
                // Request code 1027 makes onActivityResult reload the profile on return, whatever
                // the result code.
                startActivityForResult(it, 1027);
                break;
            case R.id.unauth_goshop://购物车
                it = new Intent(context, ShopCarMainActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_manage://团队管理
                it = new Intent(context, ManageActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_order://我的订单
                it = new Intent(context, UserCenterOrderActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_mystore://我的门店
                Intent store = new Intent(context, WealthActivity.class);
                startActivity(store);
                break;
            case R.id.unauth_username:
                it = new Intent(context, BoundActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_approve://去认证
                it = new Intent(context, CertifyedCommitActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_aging://我的分期
                it = new Intent(context, ServiceListActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_kefu://客服
                it = new Intent(context, ServiceCenterActivity.class);
                startActivity(it);
                break;
            case R.id.unauth_help://帮助
                it = new Intent(context, Protocol.class);
                startActivity(it);
                break;
        }
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.unauth_back);
        set = (ImageView) findViewById(R.id.unauth_setting);
        name = (TextView) findViewById(R.id.unauth_name);
        heard = (CircleImageView) findViewById(R.id.unauth_heard);
        userName = (TextView) findViewById(R.id.unauth_hao);
        weixin = (TextView) findViewById(R.id.unauth_weixin);
        li = (ImageView) findViewById(R.id.unauther_li);
        collect = (LinearLayout) findViewById(R.id.unauth_collect);
        huabi = (LinearLayout) findViewById(R.id.unauth_huabi);
        goshop = (LinearLayout) findViewById(R.id.unauth_goshop);
        manage = (LinearLayout) findViewById(R.id.unauth_manage);
        mystore = (LinearLayout) findViewById(R.id.unauth_mystore);
        renzheng = (LinearLayout) findViewById(R.id.unauth_approve);
        fenqi = (LinearLayout) findViewById(R.id.unauth_aging);
        kefu = (LinearLayout) findViewById(R.id.unauth_kefu);
        help = (LinearLayout) findViewById(R.id.unauth_help);
        order = (LinearLayout) findViewById(R.id.unauth_order);
        username = (LinearLayout) findViewById(R.id.unauth_username);

        username.setOnClickListener(this);
        weixin.setOnClickListener(this);
        mystore.setOnClickListener(this);
        back.setOnClickListener(this);
        set.setOnClickListener(this);
        name.setOnClickListener(this);
        heard.setOnClickListener(this);
        collect.setOnClickListener(this);
        huabi.setOnClickListener(this);
        goshop.setOnClickListener(this);
        manage.setOnClickListener(this);
        renzheng.setOnClickListener(this);
        fenqi.setOnClickListener(this);
        kefu.setOnClickListener(this);
        help.setOnClickListener(this);
        order.setOnClickListener(this);

        // The account line comes from locally stored UserData, not from the server response.
        userName.setText("账号：" + userData.getUsername());
        requestInfo();
    }

    @Override
    public void setData() {
    }

    /**
     * Uploads the file at picPath as the headerimg part, along with the usual userID/time/sign
     * fields. On success the server's reply is not parsed; only a toast is shown.
     */
    public void requestheard(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("userID",userData.getID());
        // picPath must already be set, which case 3 of onActivityResult does just before calling
        // this method.
        params.addBodyParameter("headerimg", new File(picPath));
        params.addBodyParameter("time",MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.headIconUrl, params,true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Utils.newInstance().showToast(context, "图片修改成功");
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    /**
     * Fetches the profile, stores it in info and repaints the nickname, status icon, WeChat line
     * and avatar. It is called at startup, after each successful edit, and on return from request
     * codes 1023 and 1027.
     */
    public void requestInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        Log.i("userCenterUserID", userData.getID());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.userdetail, params, false, new HttpHelp.HttpHelpCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String result) {//解析数据
                Gson gson = GsonHelp.newInstance();
                // info is replaced on every response, so the points row always passes the most
                // recent balance.
                info = gson.fromJson(result, new TypeToken<Display>() {
                }.getType());
                // An empty nickname shows a fixed placeholder label instead of the "昵称：" plus name
                // text.
                if (info.getNicheng().toString().isEmpty())
                    name.setText("昵称：游客2433");
                else
                    name.setText("昵称：" + info.getNicheng());
                // A fanli status of exactly "0" selects the lino drawable. Any other value selects
                // li.
                if (info.getFanlistatus().equals("0")) {
                    li.setBackgroundResource(R.drawable.lino);
                } else {
                    li.setBackgroundResource(R.drawable.li);
                }
                // An empty WeChat id shows a prompt to edit it, since tapping this view opens the
                // WeChat dialog.
                if (info.getWeixin().toString().isEmpty())
                    weixin.setText("微信：点击修改");
                else
                    weixin.setText("微信：" + info.getWeixin());

                BitmapUtils bitmautils = BitmapHelp.newInstance(context);
                // The avatar view is loaded from the header image URL in the response through the
                // shared BitmapUtils instance.
                bitmautils.display(heard, info.getHeaderimg());
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    public void requestData() {
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    /**
     * Confirming stores the text in nicheng and then calls requestName. requestName reads the
     * field, so this order matters.
     */
    private void Dialog() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入新的昵称");
        new AlertDialog.Builder(this).setTitle("编辑昵称").setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击确定按钮之后，获取输入的信息并提交
                        nicheng = editText.getText().toString();
                        requestName();
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * Posts nicheng with the signed time pair. On success it calls requestInfo so the nickname
     * label shows the server's value.
     */
    public void requestName() {//用户修改昵称
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        params.addBodyParameter("nicheng", nicheng);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.nicheng, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                CartData info = gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status = info.getStatus();
                // As with the WeChat update, only "failed" is treated as failure.
                if ("failed".equals(status)) {
                    Utils.newInstance().showToast(context, "修改失败");
                } else {
                    Utils.newInstance().showToast(context, "修改成功");
                    requestInfo();
                }
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent = null;
        switch (requestCode) {
            // 调用相机拍照时
            case 1:
                // The camera writes to the path held by CustomChooseImage. Cropping starts only if
                // that file exists, so a cancelled capture ends the flow here.
                String path = customChooseImage.getfPath();
                File file = new File(path);
                if (file.exists()) {
                    intent = customChooseImage.imageCrop(null, this, true);
                    startActivityForResult(intent, 3);
                }
                break;
            // 从相册获取
            case 2:
                // data is null when the gallery pick is cancelled, and then no crop is started.
                if (data != null) {
                    Uri uri = data.getData();
                    intent = customChooseImage.imageCrop(uri, this, false);
                    startActivityForResult(intent, 3);
                }
                break;
            // 取得裁剪后的图片
            case 3:
                // A cancelled crop leaves the avatar and picPath unchanged.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // The cropped image is shown first, then its path is stored, then it is uploaded.
                // requestheard depends on picPath already being set.
                customChooseImage.showImage(heard, data);
                picPath =customChooseImage.getfPathCrop();
                requestheard();
                break;
            case 1023:
                if (data != null) {
                    String status = data.getStringExtra("status");
                    // The profile is reloaded only when the returning screen puts "yes" in its
                    // "status" extra.
                    if ("yes".equals(status)) {
                        requestInfo();
                    }
                }
                break;
            case 1027:
                // Reloads unconditionally, so a balance changed by sign-in or exchange shows up on
                // the next tap.
                requestInfo();
                break;
        }
        // Called after handling, so the parent class still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

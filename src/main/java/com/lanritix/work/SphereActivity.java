/*
 * Shows the user's point balance as an animated counter and lets the user sign in for the day or
 * exchange the balance. onCreate reads the starting balance from the launching intent into numebr,
 * and initView builds the title bar, binds the two image buttons, creates the RateWindow and
 * starts the counter. The sign-in button posts to HttpHelp.daybounds, stores the returned number
 * in numebr and re-runs the counter through setData. The exchange button opens a confirmation
 * dialog whose positive button calls requestData, which posts to HttpHelp.exchange.
 */
package com.lanritix.work;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.IntegralActivity;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.support.RiseNumber.RiseNumberTextView;
import com.lanritix.support.customview.RateWindow;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

public class SphereActivity extends ParentFragmentActivity {
    private TitleTextFragment titleTextFragment;

    private RiseNumberTextView jifen;
    private ImageView button;
    private ImageView sign;
    private String Time;
    private UserData userData;
    private HttpHelp httpHelp;
    private String ingral;
    /**
     * Balance the counter animates toward. It is seeded from the "number" extra and replaced by
     * every sign-in response.
     */
    private Integer numebr;
    private View v;
    private View background;
    private RateWindow rateWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sphere);
        // context is inherited from the parent activity and must be set before HttpHelp and
        // UserData use it.
        context=this;
        httpHelp=new HttpHelp(context);
        userData=UserData.saveGetUserData(context);
        Intent Integral=getIntent();
        // A missing or empty extra falls back to 0. Otherwise the text is parsed, so "120" becomes
        // 120, and a non-numeric value makes Integer.valueOf throw NumberFormatException.
        if(TextUtils.isEmpty(Integral.getStringExtra("number"))){
            numebr=0;
        }
        else{
        numebr=Integer.valueOf(Integral.getStringExtra("number"));
        }
        // initView reads numebr, so the balance has to be resolved first.
        initView();
    }

    private void requestSignIn(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("userID",userData.getID());
        // The time value is sent both as a plain parameter and inside the signature, so the server
        // can rebuild the string "time=<t>&key=<API_KEY>" and compare its MD5.
        params.addBodyParameter("time",MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.daybounds, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson= GsonHelp.newInstance();
                CartData info=gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status= info.getStatus();
                // numebr is updated before the status check, so both branches below end in setData
                // with the server's number.
                numebr=Integer.valueOf(info.getNumber());
                System.err.println(result);
                // The constant goes first so a null status skips this branch instead of throwing.
                // Any status other than "failed" shows the RateWindow.
                if ("failed".equals(status)){
                    Utils.newInstance().showToast(context, "已经签到了噢(0v0)");
                }
                else {
                    // Show the RateWindow
                    rateWindow.showAsDropDown(background);
                }
                setData();
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Both buttons share this listener, which was registered in initView.
        switch (v.getId()){
            case R.id.sphere_btton://兑换
                Dialog();
                break;
            case R.id.sign://签到
                requestSignIn();
                break;
        }
    }

    @Override
    public void initView() {
        // The right-hand title action opens IntegralActivity through the listener registered
        // below.
        titleTextFragment = new TitleTextFragment().newInstance("我的花币", "明细", null);
        addFragment(titleTextFragment, R.id.title_fragment_content);
        titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
            @Override
            public void rightOnClik(String value) {
                //花币明细
                Intent intent = new Intent(context, IntegralActivity.class);
                startActivity(intent);
            }
        });

        jifen=(RiseNumberTextView) findViewById(R.id.sphere_jifen);//花币
        button=(ImageView) findViewById(R.id.sphere_btton);//兑换按钮
        sign=(ImageView) findViewById(R.id.sign);//签到按钮
        sign.setOnClickListener(this);
        button.setOnClickListener(this);
        background = findViewById(R.id.rateBackground);
        // The popup is anchored to the background view, which is also the anchor used when it is
        // shown after sign-in.
        rateWindow = new RateWindow(background, context,this);
        // The counter is given the target numebr and a duration of 3000, then started.
        jifen.withNumber(numebr);
        jifen.setDuration(3000);
        jifen.start();
    }


    @Override
    public void setData() {
        // Repeats the initView counter setup so that a new numebr animates again.
        jifen.withNumber(numebr);
        jifen.setDuration(3000);
        jifen.start();
    }

    @Override
    public void requestData() {//点击兑换
        RequestParams params=new RequestParams();
        params.addBodyParameter("userID",userData.getID());
        params.addBodyParameter("time",MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.exchange, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson= GsonHelp.newInstance();
                CartData info=gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status= info.getStatus();
                if ("failed".equals(status)){
                    Utils.newInstance().showToast(context, "兑换失败");
                }
                else {
                    Utils.newInstance().showToast(context, "兑换成功");
                    // Only the displayed text is reset. numebr keeps its old value until the next
                    // sign-in response replaces it.
                    jifen.setText("0");

                }

            }
            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    private void Dialog(){

        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        // The message quotes the counter's current text, which may still be partway through its
        // animation.
        builder.setMessage("现有花币:"+jifen.getText().toString());
        builder.setTitle("花币兑换");
        // With the dialog not cancelable, it closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestData();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}

/*
 * Shows one order, fetched by the id passed in the intent, and lets the user pay it partly from a
 * credit wallet and partly by other means. onCreate reads the id, initView wires the views and
 * loads the wallet's credit line, and requestData loads the order into the price, consignee and
 * express fields. If the wallet box is ticked, requestData5 asks the server to split the total
 * into a wallet part and an other-pay part, kept in yqb/qian and qtzf/qbjine. The pay button
 * either runs a password dialog, then requestData4 and then requestData3 to settle from the
 * wallet, or hands both parts to YpayActivity. Each request sends a time value and an MD5 sign
 * made from "time=<time>&key=<API_KEY>".
 */
package com.lanritix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.indent.Amount;
import com.lanritix.model.indent.MyIndentLisy;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.Limit;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.utils.CustomDialog;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends ParentFragmentActivity {
    private TitleBackFragment titleBackFragment;
    private Context context;
    private TextView indent_price;
    private TextView indent_name;
    private TextView indent_time;
    private TextView indent_consigner;
    private TextView indent_consignerPhone;
    private TextView indent_consigneradd;
    private TextView indent_consigndomin;
    private Button DetailpayBtn;
    private RelativeLayout floatLayout;
    /**
     * Measured in onWindowFocusChanged and read by the scroll listener to decide when the floating
     * pay bar appears.
     */
    private int payBtnHeight;
    private int payBtnTopHeight;
    private OverScrollView scrollView;
    List<MyIndentLisy> dataList = new ArrayList<MyIndentLisy>();
    private String indent_id;
    private String price;
    private String name;
    private String phone;
    private String address;
    private String NumID;
    private String time;
    private String domiamn;
    private UserData userData;
    private String expressUID;
    private String express_sn;
    private RelativeLayout addresss;
    private TextView wallet;
    private LinearLayout choose;
    private CheckBox check;
    private boolean isCheck;
    private TextView condi;
    private TextView money;
    /**
     * Wallet share of the total, parsed from the split response; sent as yqbpay by requestData3.
     */
    private double qian;
    /**
     * Other-pay share of the total, parsed from the split response; when it is greater than zero,
     * the pay button goes to YpayActivity instead of paying from the wallet.
     */
    private double qbjine;
    /**
     * Other-pay amount as text, passed to YpayActivity as "fee"; it equals price whenever the
     * wallet is not used.
     */
    private String qtzf;
    private TextView allwallet;
    private EditText zhifumima;
    private String paypwd;
    private int win;
    private double limit;
    private Button payFBtn;
    private LinearLayout logisticsLayout;
    private String sellerID;
    private String Time;
    private HttpHelp httpHelp;
    private LinearLayout Modify;
    private String condition;
    private String state;
    private BigDecimal big1;
    private BigDecimal big2;
    private boolean zhuangtai = false;
    private double Allprice;
    private Amount fenQiData;
    /**
     * Wallet amount as text, passed to YpayActivity as "yqbpay"; "0.00" when the wallet is not
     * used.
     */
    private String yqb;
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_layout);
        context = this;
        httpHelp = new HttpHelp(context);
        userData = UserData.saveGetUserData(context);
        indent_id = getIntent().getStringExtra("indent_id");
        initView();
        // Runs after initView so the wallet checkbox state, and with it isCheck, is already set
        // when the order response arrives.
        requestData();
    }

    @Override
    public void initView() {
        userData = UserData.saveGetUserData(context);
        titleBackFragment = new TitleBackFragment().newInstance("订单详情", "");
        addFragment(titleBackFragment, R.id.title_fragment_content);
        DetailpayBtn = (Button) findViewById(R.id.order_detail_pay_btn);
        floatLayout = (RelativeLayout) findViewById(R.id.order_detail_floatView);
        Modify = (LinearLayout) findViewById(R.id.Modify);
        indent_price = (TextView) findViewById(R.id.indent_goods_amount);
        indent_name = (TextView) findViewById(R.id.indent_controlNo);
        indent_time = (TextView) findViewById(R.id.indent_time);
        indent_consigner = (TextView) findViewById(R.id.order_detail_name_text);
        indent_consigneradd = (TextView) findViewById(R.id.order_detail_address_text);
        indent_consigndomin = (TextView) findViewById(R.id.order_detail_city_text);
        scrollView = (OverScrollView) findViewById(R.id.order_detail_scrollView);
        addresss = (RelativeLayout) findViewById(R.id.order_detai_addresss);
        wallet = (TextView) findViewById(R.id.Wallet);
        choose = (LinearLayout) findViewById(R.id.choosefangshi);
        check = (CheckBox) findViewById(R.id.check);
        condi = (TextView) findViewById(R.id.condition);
        money = (TextView) findViewById(R.id.money);
        allwallet = (TextView) findViewById(R.id.AllWallet);
        zhifumima = (EditText) findViewById(R.id.zhifumima);
        allwallet.setOnClickListener(this);
        choose.setOnClickListener(this);
        check.setOnClickListener(this);
        addresss.setOnClickListener(this);
        zhifumima.setOnClickListener(this);
        DetailpayBtn.setOnClickListener(this);
        zhifumima.setOnClickListener(this);
        Modify.setOnClickListener(this);

        // Only users whose status is "4" may use the wallet; for them the box starts ticked, and
        // for everyone else it cannot be toggled.
        Log.i("Vip", userData.getStatus());
        if ("4".equals(userData.getStatus())) {
            check.setClickable(true);
            check.setChecked(true);
            // Set by hand because the change listener is attached further down, so
            // setChecked(true) here does not trigger requestData5; requestData calls it later
            // instead.
            isCheck = true;
        } else {
            check.setClickable(false);
        }
        scrollView.setOnScrollDistanceListener(new OverScrollView.OnScrollDistanceListener() {

            @Override
            public void onScroll(int scrollY) {
                // The bar shows once the pay button's top has scrolled past, and hides otherwise.
                // With top 800 and height 120, scrollY 850 shows it and 700 hides it; the else-if
                // is true for every scrollY below the top, since the height is never negative.
                if (scrollY >= payBtnTopHeight) {
                    if (floatLayout != null) {
                        System.out.println("显示：" + "scrollY：" + scrollY
                                + "   payBtnTopHeight:" + payBtnTopHeight);
                        floatLayout.setVisibility(View.VISIBLE);
                    }
                } else if (scrollY <= payBtnHeight + payBtnTopHeight) {
                    if (floatLayout != null) {
                        System.out.println("隐藏：" + "scrollY：" + scrollY
                                + "   payBtnHeight + payBtnTopHeight:"
                                + payBtnHeight + payBtnTopHeight);
                        floatLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Ticking asks the server for a fresh split; unticking moves the whole price to
                // other pay without a request. requestData5 needs price already loaded by
                // requestData.
                isCheck = isChecked;
                if (isChecked) {
                    requestData5();
                } else {
                    wallet.setText("￥0.00");
                    money.setText("￥" + price);
                    yqb = "0.00";
                    qtzf = price;
                }
            }
        });
        // Loads the credit line shown on the wallet row; it runs independently of the order
        // request.
        requestData2();
    }

    /**
     * Asks the server how to split price between the wallet and other payment. It fills the two
     * labels, the string amounts handed to YpayActivity, and the doubles sent by requestData3. If
     * either amount fails to parse, Double.parseDouble throws inside the callback.
     */
    public void requestData5() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userID", userData.getID());
        requestParams.addBodyParameter("total", price);
        requestParams.addBodyParameter("time", MD5Utils.Time(Time));
        requestParams.addBodyParameter("sign", MD5Utils
                .getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                        + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.fenpeifee, requestParams, false, new HttpHelp.HttpHelpCallBack() {

            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                fenQiData = gson.fromJson(result,
                        Amount.class);
                wallet.setText("￥" + fenQiData.getYqbpay());
                money.setText("￥" + fenQiData.getOtherpay());
                yqb = fenQiData.getYqbpay();
                qtzf = fenQiData.getOtherpay();
                qbjine = Double.parseDouble(fenQiData.getOtherpay());
                qian = Double.parseDouble(fenQiData.getYqbpay());
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View sizes are only known after layout, so they are read when the window gains focus
        // rather than in initView.
        if (hasFocus) {
            payBtnHeight = DetailpayBtn.getHeight();
            payBtnTopHeight = DetailpayBtn.getTop();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.Modify:
                intent = new Intent(context, PayMent.class);
                break;
            case R.id.AllWallet:
                intent = new Intent(context, Protocol.class);
                break;
            case R.id.order_detail_pay_btn:
                // A ticked wallet with nothing left for other payment means the wallet covers
                // everything, so the user is asked for the pay password. In every other case,
                // including an unticked box, the split goes to YpayActivity.
                if (isCheck && !(qbjine > 0)) {
                    dialog();
                    break;
                }
                intent = new Intent(context, YpayActivity.class);
                intent.putExtra("xforderID", indent_id);
                intent.putExtra("yqbpay", yqb);
                intent.putExtra("fee", qtzf);
                Log.i("yqbpay", new StringBuilder(String.valueOf(yqb)).toString());
                Log.i("fee", new StringBuilder(String.valueOf(qtzf)).toString());
                // The intent is still started by the check below; finish only closes this screen
                // once that runs.
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Checks the pay password typed into the dialog. Only a status other than "failed" goes on to
     * requestData3, so a wrong password stops at the toast.
     */
    public void requestData4() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userID", userData.getID());
        requestParams.addBodyParameter("paypwd", paypwd);
        requestParams.addBodyParameter("time", MD5Utils.Time(Time));
        requestParams.addBodyParameter("sign", MD5Utils
                .getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                        + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.checkpaypwd, requestParams, false, new HttpHelp.HttpHelpCallBack() {

            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status = fromJson.getStatus();
                Log.i("status", status);
                if ("failed".equals(status)) {
                    Utils.newInstance().showToast(context, "请检查帐号密码");
                } else {
                    requestData3();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    public void requestData3() {
        // Wallet payment is only sent while the box is ticked.
        if (!isCheck)
            return;
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("userID", userData.getID());
        requestParams.addBodyParameter("paypwd", paypwd);
        requestParams.addBodyParameter("xforderID", indent_id);
        requestParams.addBodyParameter("total_amount", price);
        // The doubles become text through String.valueOf, so 12.5 is sent as "12.5" and 10 as
        // "10.0", not as the two-decimal strings the split returned.
        requestParams.addBodyParameter("otherpay",
                new StringBuilder(String.valueOf(qbjine)).toString());
        requestParams.addBodyParameter("yqbpay",
                new StringBuilder(String.valueOf(qian)).toString());
        requestParams.addBodyParameter("time", MD5Utils.Time(Time));
        requestParams.addBodyParameter("sign", MD5Utils
                .getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                        + MD5Utils.API_KEY));
        Log.i("price", price);
        Log.i("xforderID", indent_id);
        Log.i("yqbpay", new StringBuilder(String.valueOf(qbjine)).toString());
        Log.i("otherpay", new StringBuilder(String.valueOf(qian)).toString());
        Log.i("userID", new StringBuilder(String.valueOf(userData.getID()))
                .toString());
        httpHelp.doRequest(HttpHelp.xforderpay, requestParams, true, new HttpHelp.HttpHelpCallBack() {

            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                CartData fromJson = gson.fromJson(result, new TypeToken<CartData>() {
                }.getType());
                String status = fromJson.getStatus();
                Log.i("status", status);
                // Only the exact status "success" counts; on success the order list opens and this
                // screen closes, and any other status just shows a toast.
                if ("success".equals(status)) {
                    Utils.newInstance().showToast(context, "悦钱包支付成功");
                    Intent intent = new Intent(context,
                            UserCenterOrderActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Utils.newInstance().showToast(context, "支付失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    @Override
    public void setData() {
        // Before any split arrives, the other-pay label shows the full goods amount.
        money.setText("￥" + price);
        indent_name.setText(NumID);
        indent_time.setText(time);
        indent_consigner.setText(name + "/" + phone);
        indent_consigneradd.setText(address);
        indent_consigndomin.setText(domiamn);
        indent_price.setText("￥" + price);
    }

    @Override
    public void requestData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("xforderID", indent_id);
        Log.i("indent_id", indent_id);
        requestParams.addBodyParameter("time", MD5Utils.Time(Time));
        requestParams.addBodyParameter("sign", MD5Utils
                .getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                        + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.myindentlist, requestParams, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                MyIndentLisy fromJson = gson.fromJson(result, new TypeToken<MyIndentLisy>() {
                }.getType());
                NumID = fromJson.getXforder_sn();
                Log.i("NumID", NumID);
                phone = fromJson.getConsignerphone();
                address = fromJson.getCargoaddress();
                price = fromJson.getGoods_amount();
                name = fromJson.getConsigner();
                time = fromJson.getAddTime();
                domiamn = fromJson.getDomain();
                expressUID = fromJson.getExpressUID();
                express_sn = fromJson.getExpress_sn();
                sellerID = fromJson.getSellerID();
                if (isCheck) {
                    requestData5();
                } else {
                    wallet.setText("￥0.00");
                    yqb = "0.00";
                    qtzf = price;
                }
                setData();
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {
    }

    /**
     * A new dialog is built on each call. Confirming copies the entered text into paypwd and
     * starts the password check; cancelling only dismisses.
     */
    private void dialog() {
        dialog = new CustomDialog(this);
        final EditText write = (EditText) dialog.getEditText();
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paypwd = write.getText().toString();
                requestData4();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void requestData2() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils
                .getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                        + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.creditamount, params, true, new HttpHelp.HttpHelpCallBack() {

            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                Limit fromJson = gson.fromJson(result, new TypeToken<Limit>() {
                }.getType());
                // A null result, which Gson returns for an empty body, shows a zero credit line
                // and leaves limit at its previous value.
                if (fromJson == null) {
                    allwallet.setText("悦钱包(可用额度：￥0)");
                } else {
                    allwallet.setText("悦钱包(可用额度:￥"
                            + fromJson.getCreditamount() + ")");
                    limit = Double.parseDouble(fromJson.getCreditamount());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

}

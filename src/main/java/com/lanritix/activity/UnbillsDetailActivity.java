/*
 * Shows a user's unbilled transactions and credit figures, and lets the user enter a deposit
 * amount and pay it by bank card or Alipay. onCreate builds the views, which starts the
 * user-detail request, then requests the bill list; both responses arrive in callbacks that parse
 * JSON with Gson and fill the views. Tapping the deposit view opens an amount dialog, then a
 * payment-method dialog. Numb and ID carry the typed amount and the chosen method between these
 * nested listeners; index 1 runs an Alipay payment on a worker thread, and any other value opens
 * Repayment.
 */
package com.lanritix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BillsunpayedListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.bills.unpaybill;
import com.lanritix.model.login.Display;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 未出账单详情
 * 
 */
public class UnbillsDetailActivity extends ParentFragmentActivity {
	private ListView listView;
	private TextView allmoney, somemoey, chongzhi;
	/**
	 * Backing list shared with the adapter; it is only appended to, so each successful bill
	 * response adds to what is already there.
	 */
	List<unpaybill> dataList = new ArrayList<unpaybill>();
	private BillsunpayedListViewAdp unpayedbillsAdapter;
	private UserData userData;
	private Display fromJson;
	private HttpHelp httpHelp;
	private TitleTextFragment titleTextFragment;
	/**
	 * Raw digits typed in the first dialog, read later by both payment branches.
	 */
	private String Numb;
	private int number;
	/**
	 * Index of the last tapped payment method; it stays 0 until an item is tapped.
	 */
	private int ID;
	private String Time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbills_detail_layout);
		// context must be set before HttpHelp and UserData.saveGetUserData use it below.
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		// initView must run before requestData, because it finds listView, which setData needs
		// when the bill response arrives.
		initView();
		requestData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chongzhi:
			Dialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("最新交易", "", "");
		addFragment(titleTextFragment, R.id.title_fragment_content);
		listView = (ListView) findViewById(R.id.unbill_listview);
		allmoney = (TextView) findViewById(R.id.allmoney);
		somemoey = (TextView) findViewById(R.id.somemoney);
		chongzhi = (TextView) findViewById(R.id.chongzhi);
		chongzhi.setOnClickListener(this);
		requestUserDetail();

	}

	private void requestUserDetail() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		// The sign is the MD5 of the string time=<time value>&key=<API_KEY>, built from the same
		// MD5Utils.Time result that is sent as the time parameter.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.userdetail, params, true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				fromJson = gson.fromJson(result, new TypeToken<Display>() {
				}.getType());
				// A null parse result, such as from an empty body, leaves both amounts as they
				// were.
				if (fromJson == null) {
					return;
				}
				allmoney.setText(fromJson.getCredit());
				//四舍五入保留小数点后一位
				if (fromJson.getCreditamount() == null) {
					somemoey.setText("0.00");
				} else {
					// Rounds half up to one decimal place, so a credit amount of "7.25" shows 7.3
					// and "7.24" shows 7.2; a null amount shows "0.00" instead.
					BigDecimal reslut = new BigDecimal(Double.valueOf(fromJson.getCreditamount())).setScale(1,
							BigDecimal.ROUND_HALF_UP);
					somemoey.setText("" + reslut);
				}

			}

			// Failures are ignored, so the views keep their layout text and no message appears.
			@Override
			public void onFailure(HttpException arg0, String errMsg) {

			}
		});
	}

	@Override
	public void setData() {
		// A new adapter is built over dataList on each call, so the list shows every bill appended
		// so far.
		unpayedbillsAdapter = new BillsunpayedListViewAdp(UnbillsDetailActivity.this, dataList);
		listView.setAdapter(unpayedbillsAdapter);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.unpayBill, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {

				Gson gson = GsonHelp.newInstance();
				List<unpaybill> fromJson = gson.fromJson(result, new TypeToken<List<unpaybill>>() {
				}.getType());

				// Only a null result shows the toast; an empty JSON array adds nothing but still
				// sets an adapter over the current list.
				if (fromJson != null) {
					dataList.addAll(fromJson);
					setData();
				} else {
					Utils.newInstance().showToast(context, "没有账单信息");
				}

			}

			@Override
			public void onFailure(HttpException arg0, String errMsg) {

			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	/*
	 * 点击充值显示弹出框，输入充值金额
	 */
	private void Dialog() {
		// TYPE_CLASS_NUMBER without a decimal flag limits input to digits, so Numb holds a whole
		// number such as "100".
		final EditText editText = new EditText(UnbillsDetailActivity.this);
		// 设置类型
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 设置提示内容
		editText.setHint("请输入存入金额");
		// 点击充值显示弹出框，输入充值金额
		new AlertDialog.Builder(UnbillsDetailActivity.this).setTitle("悦钱包存入金额").setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// 获取输入的金额
						Numb = editText.getText().toString();
						// Empty input only shows a toast; the amount dialog still closes because
						// its positive button dismisses it.
						if (TextUtils.isEmpty(Numb)) {
							Utils.newInstance().showToast(context, "请输入存入金额");
						} else {
							// 创建一个弹出框
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							final String[] items = new String[] { "银行卡支付", "支付宝支付" };
							builder.setTitle("选择支付方式").setSingleChoiceItems(items, 0,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Tapping an item only records its index, which
											// follows the order of items: 0 for bank card, 1 for
											// Alipay.
											ID = which;

										}
									});
							builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// ID changes only on a tap, so on a fresh activity with no tap
									// it is 0 and the bank card branch runs.
									if (ID == 1) {
										Utils.newInstance().showToast(context, "支付宝启动中，请稍等");
										String orderInfo;
										PayDemoActivity pay = new PayDemoActivity();
										orderInfo = pay.getOrderInfo("悦享花在线充值", userData.getID(), Numb, "b");

										String sign = pay.sign(orderInfo);
										try {
											// If encoding throws, the stack trace is printed and
											// the unencoded sign is used.
											sign = URLEncoder.encode(sign, "UTF-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}

										// The payment string is the order string, then the
										// URL-encoded sign in quotes, then the sign-type string
										// from pay.getSignType().
										final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
												+ pay.getSignType();

										Runnable payRunnable = new Runnable() {
											@Override
											public void run() {
												// 构造PayTask 对象
												PayTask alipay = new PayTask(UnbillsDetailActivity.this);
												// 调用支付接口，获取支付结果
												final String result = alipay.pay(payInfo);
												// PayTask.pay blocks until Alipay returns, which is
												// why it runs on payThread and its result is handled
												// back on the UI thread.
												runOnUiThread(new Runnable() { public void run() { // 结果在主线程处理：Toast 与 finish 需要主线程
												PayResult payResult = new PayResult(result);
												// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
												String resultStatus = payResult.getResultStatus();
												// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
												if (TextUtils.equals(resultStatus, "9000")) {
													Utils.newInstance().showToast(context, "支付成功");
													// Only status "9000" closes this screen; "8000" and
													// every other status keep it open and show a toast.
													finish();
												} else {
													// 判断resultStatus 为非“9000”则代表可能支付失败
													// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
													if (TextUtils.equals(resultStatus, "8000")) {
														Utils.newInstance().showToast(context, "支付结果确定中");
													} else {
														// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
														Utils.newInstance().showToast(context, "支付失败");
													}
												}
												}});
											}
										};

										// 必须异步调用
										Thread payThread = new Thread(payRunnable);
										payThread.start();

									} else {

										// Any index other than 1 opens Repayment with the amount
										// under the extra "numb" and closes this screen.
										Intent intent = new Intent(context, Repayment.class);
										intent.putExtra("numb", Numb);
										startActivity(intent);
										finish();
									}

								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							});
							builder.create().show();

						}
					}
				}).setNegativeButton("取消", null).show();
	}

}

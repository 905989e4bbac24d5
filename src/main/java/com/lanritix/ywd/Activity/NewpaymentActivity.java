/*
 * Lets the user pay for one order, whose id comes from the "indent_id" intent extra, by one of
 * four methods chosen with radio buttons. onCreate builds the views, and initView also asks for
 * the user's available credit; the order details are then fetched, and setData fills in the
 * address, amount and item list once they arrive. The pay button acts on the checked button:
 * wallet goes through a password dialog and a server request, Alipay runs PayTask on a worker
 * thread, bank card hands off to YpayActivity, and WeChat fetches a prepay id in an AsyncTask.
 * Wallet and Alipay success end this screen with result code 1024 and status "ok".
 */
package com.lanritix.ywd.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.UserCenterOrderActivity;
import com.lanritix.activity.YpayActivity;
import com.lanritix.adapter.OrderDetailAdapter;
import com.lanritix.app.MyApplication;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.OrderDetailData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.Limit;
import com.lanritix.work.support.customview.CustomListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.ChangeAdressActivity;
import com.lanritix.work.R;
import com.lanritix.work.utils.WeixinPay;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import gallarel.Util;

import org.xmlpull.v1.XmlPullParser;

/**
 * 新支付页面
 *
 */
public class NewpaymentActivity extends ParentFragmentActivity {

	private TitleTextFragment titleTextFragment;
	private UserData userData;
	private OrderDetailAdapter adapter;
	private String indent_id;
	/**
	 * Order details from requestData2; stays null until that response arrives, which is why the
	 * pay button returns early on null.
	 */
	private OrderDetailData allData;
	private HttpHelp httpHelp;
	private CustomListView listView;
	private LinearLayout payment_add;
	private RadioButton checkRadioButton;
	private TextView adress, name, shop_name, payment_money, pay_money,
			payment_pay, way, edu;
	/**
	 * Credit limit from requestData3; null until that response is parsed.
	 */
	private Limit fromJson;
	private ImageView shop_img;
	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static NewpaymentActivity instance = null;
	private RadioButton radioButton1, radioButton2, radioButton3, radioButton4;
	/**
	 * Passed to MD5Utils.Time to make the timestamp for every signed request.
	 */
	private String Time;
	/**
	 * Holds the password typed in the dialog until requestApply sends it.
	 */
	private String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_activity);
		context = this;
		instance = this;

		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		indent_id = getIntent().getStringExtra("indent_id");
		initView();
		requestData2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 13 makes onActivityResult reload the order, so a newly chosen address
		// appears.
		case R.id.payment_add: {
			Intent intent = new Intent(context, ChangeAdressActivity.class);
			intent.putExtra("xforderID", indent_id);
			startActivityForResult(intent, 13);

		}
			break;
		// Each method case checks its own button and clears the other three, so only one stays
		// selected, then updates the method label.
		case R.id.payment_Method1:
			radioButton1.setChecked(true);
			radioButton2.setChecked(false);
			radioButton3.setChecked(false);
			radioButton4.setChecked(false);
			way.setText("悦钱包支付");
			break;
		case R.id.payment_Method2:

			radioButton1.setChecked(false);
			radioButton2.setChecked(true);
			radioButton3.setChecked(false);
			radioButton4.setChecked(false);
			way.setText("支付宝支付");
			break;
		case R.id.payment_Method4:

			radioButton1.setChecked(false);
			radioButton2.setChecked(false);
			radioButton3.setChecked(false);
			radioButton4.setChecked(true);
			way.setText("微信支付");
			break;
		case R.id.payment_Method3:
			radioButton1.setChecked(false);
			radioButton2.setChecked(false);
			radioButton4.setChecked(false);
			radioButton3.setChecked(true);
			way.setText("银行卡支付");
			break;
		case R.id.payment_pay: {
			if (allData == null) {
				return;
			}
			// An order with an empty consigner counts as having no delivery address, and payment
			// is refused.
			if (allData.getConsigner().isEmpty()) {
				Utils.newInstance().showToast(context, "请增加收货信息");
				return;
			}

			// The four checks below are separate ifs; the click cases keep one button checked, so
			// one branch runs. Wallet payment needs user status "4"; any other status only shows a
			// toast.
			if (radioButton1.isChecked()) {
				if ("4".equals(userData.getStatus())) {
					dialog();
				} else {
					Utils.newInstance().showToast(context,
							"您还不是认证会员，请选择其他支付方式");
				}
			}
			if (radioButton2.isChecked()) {
				Utils.newInstance().showToast(context, "支付宝启动中，请稍等");
				final PayDemoActivity pay = new PayDemoActivity();

				// The trade number is the order id with "a" in front, so order 123 becomes "a123";
				// the amount is the order's goods amount.
				String orderInfo = pay.getOrderInfo("悦享花订单支付",
						userData.getID(), allData.getGoods_amount(),
						("a" + indent_id));

				String sign = pay.sign(orderInfo);

				try {
					// 仅需对sign 做URL编码
					sign = URLEncoder.encode(sign, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// 订单信息加上签名和签名类型
				final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"

				+ pay.getSignType();

				// PayTask.pay blocks until the Alipay flow returns, which is why it runs off the
				// UI thread.
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// 构造PayTask 对象
						PayTask alipay = new PayTask(NewpaymentActivity.this);
						// 调用支付接口，获取支付结果
						final String result = alipay.pay(payInfo);
						runOnUiThread(new Runnable() { public void run() { // 结果在主线程处理：Toast 与 finish 需要主线程

						PayResult payResult = new PayResult(result);

						String resultStatus = payResult.getResultStatus();

						// 判断resultStatus 为“9000”则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							Utils.newInstance().showToast(context, "支付成功");
							Intent intent = new Intent();
							intent.putExtra("status", "ok");
							// Result code 1024 with status "ok" is the same success signal used by
							// the wallet path and by request code 1213.
							setResult(1024, intent);
							finish();
						} else {
							// “8000”代表支付结果还在等待确认
							if (TextUtils.equals(resultStatus, "8000")) {
								Utils.newInstance().showToast(context,
										"支付结果确定中");

							} else {
								// 其他值判断为支付失败
								Utils.newInstance().showToast(context, "支付失败");

							}
						}
						}});
					}
				};

				// 在子线程中调用支付接口
				Thread payThread = new Thread(payRunnable);
				payThread.start();

			}
			// Bank card: passes the order id, yqbpay "0" and the amount to YpayActivity, then
			// finishes UserCenterOrderActivity.A and this screen, so this page is gone when the
			// user returns.
			if (radioButton3.isChecked()) {
				Intent intent = new Intent(context, YpayActivity.class);
				intent.putExtra("xforderID", indent_id);
				intent.putExtra("yqbpay", "0");
				intent.putExtra("fee", allData.getGoods_amount());
				startActivity(intent);
				UserCenterOrderActivity.A.finish();
				finish();

			}
			if (radioButton4.isChecked()) {
				WeiXinPay();
			}

		}
			break;

		}

	}

	/**
	 * 微信支付
	 */
	private void WeiXinPay() {
		Utils.newInstance().showToast(context, "微信支付启动中...请稍后");
		// Turns the amount string into whole fen (hundredths): "0.29" times 100 gives
		// 28.999999999999996, and rounding makes it 29 where a cast would give 28. A non-numeric
		// amount throws NumberFormatException.
		payAmountFen = (int) Math.round(Double.valueOf(allData.getGoods_amount()) * 100);
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("订单支付", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		way = (TextView) findViewById(R.id.Method);

		pay_money = (TextView) findViewById(R.id.pay_money);
		payment_pay = (TextView) findViewById(R.id.payment_pay);
		name = (TextView) findViewById(R.id.payment_name);
		adress = (TextView) findViewById(R.id.payment_adress);
		edu = (TextView) findViewById(R.id.payment_edu);

		shop_img = (ImageView) findViewById(R.id.shop_img);
		shop_name = (TextView) findViewById(R.id.shop_name);

		listView = (CustomListView) findViewById(R.id.payment_listView);

		payment_money = (TextView) findViewById(R.id.payment_money);

		payment_add = (LinearLayout) findViewById(R.id.payment_add);

		radioButton1 = (RadioButton) findViewById(R.id.payment_Method1);
		radioButton2 = (RadioButton) findViewById(R.id.payment_Method2);
		radioButton3 = (RadioButton) findViewById(R.id.payment_Method3);
		radioButton4 = (RadioButton) findViewById(R.id.payment_Method4);
		// Wallet is selected by default.
		radioButton1.setChecked(true);
		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		radioButton4.setOnClickListener(this);
		payment_pay.setOnClickListener(this);
		payment_add.setOnClickListener(this);
		// Started from initView, so the credit label fills in apart from the order request.
		requestData3();

	}

	@Override
	public void setData() {

		adapter = new OrderDetailAdapter(context, allData);
		listView.setAdapter(adapter);
		shop_name.setText(allData.getSeller_name());
		payment_money.setText("￥" + allData.getGoods_amount());
		pay_money.setText("支付总计:￥" + allData.getGoods_amount());
		// If the order has neither a consigner nor a cargo address, the user's saved address is
		// shown; if there is none, a prompt to add one is shown.
		if (allData.getConsigner().isEmpty()
				&& allData.getCargoaddress().isEmpty()) {
			if (userData.getAddressID().isEmpty()) {
				name.setText("无收货地址");
				adress.setText("点击添加收货地址");
			} else {
				name.setText(userData.getAddreessName() + "      "
						+ userData.getAddressPhone());
				adress.setText(userData.getAddressSite());
			}
		} else {
			name.setText(allData.getConsigner() + "      "
					+ allData.getConsignerphone());
			adress.setText(allData.getDomain() + allData.getCargoaddress());

		}

		getAllNumber();
	}

	@Override
	public void requestData() {

	}

	/**
	 * Posts the order id with a timestamp and the MD5 of "time=<t>&key=<API_KEY>". The JSON
	 * becomes OrderDetailData, and setData runs only on a non-null parse. Failures are ignored, so
	 * the page stays empty.
	 */
	private void requestData2() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("xforderID", indent_id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		String lastMD5 = "time=" + MD5Utils.Time(Time) + "&key="
				+ MD5Utils.API_KEY;
		params.addBodyParameter("sign", MD5Utils.getMd5Value(lastMD5));

		httpHelp.doRequest(HttpHelp.myindentlist, params, true,

		new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				allData = gson.fromJson(result, OrderDetailData.class);
				if (allData != null) {
					setData();
				}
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
	 * Adds up the quantity strings of all detail rows: rows "2" and "3" give "5". A non-numeric
	 * quantity throws NumberFormatException.
	 */
	private String getAllNumber() {
		int allnum = 0;
		for (int i = 0; i < allData.getDetail().size(); i++) {
			allnum += Integer
					.valueOf(allData.getDetail().get(i).getNumber());
		}
		return String.valueOf(allnum);
	}

	/**
	 * Fetches the user's credit amount with the same time-and-key signature; a null parse shows
	 * zero available.
	 */
	public void requestData3() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		String lastMD5 = "time=" + MD5Utils.Time(Time) + "&key="
				+ MD5Utils.API_KEY;
		params.addBodyParameter("sign", MD5Utils.getMd5Value(lastMD5));
		httpHelp.doRequest(HttpHelp.creditamount, params, true,

		new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				fromJson = gson.fromJson(result, new TypeToken<Limit>() {
				}.getType());
				if (fromJson == null) {
					edu.setText("(可用：0)");
				} else {
					edu.setText("(可用:" + fromJson.getCreditamount() + ")");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}

		});
	}

	private void dialog() {
		final EditText editText = new EditText(this);
		// Numeric keyboard with masked digits.
		editText.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
		editText.setHint("输入支付密码");
		new AlertDialog.Builder(context)
				.setTitle("输入支付密码")
				.setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The text is trimmed, and only a non-empty password calls requestApply;
						// "Cancel" just closes the dialog.
						password = editText.getText().toString().trim();
						if (!TextUtils.isEmpty(password)) {
							requestApply();
						} else {
							Utils.newInstance().showToast(context, "密码不能为空");

						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Wallet payment: sends the user id, password, order id and amount (as yqbpay) with the signed
	 * timestamp. The server status picks the toast, and only "success" finishes with code 1024.
	 */
	private void requestApply() {
		RequestParams params = new RequestParams();

		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("paypwd", password);
		params.addBodyParameter("xforderID", indent_id);
		params.addBodyParameter("yqbpay", allData.getGoods_amount());
		// 验证
		params.addBodyParameter("time", MD5Utils.Time(Time));
		String lastMD5 = "time=" + MD5Utils.Time(Time) + "&key="
				+ MD5Utils.API_KEY;
		params.addBodyParameter("sign", MD5Utils.getMd5Value(lastMD5));
		System.err.println(fromJson == null ? null : fromJson.getCreditamount());
		httpHelp.doRequest(HttpHelp.newxforderpay, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						// This local fromJson hides the credit-limit field, which is left
						// unchanged.
						CartData fromJson = gson.fromJson(result,
								new TypeToken<CartData>() {
								}.getType());
						String status = fromJson.getStatus();

						if ("paypwdfailed".equals(status)) {
							Utils.newInstance().showToast(context, "支付密码错误");
						} else if ("surplusfailed".equals(status)) {
							Utils.newInstance().showToast(context, "可用余额不足");
						} else if ("success".equals(status)) {
							Utils.newInstance().showToast(context, "悦钱包支付成功");
							Intent intent = new Intent();
							intent.putExtra("status", "ok");
							setResult(1024, intent);
							finish();
						} else {
							Utils.newInstance().showToast(context,
									"支付失败,请与客服联系");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 13:
			// Reloads only when the address screen returned an Intent; a null one means nothing
			// was chosen.
			if (data != null) {
				requestData2();
			}
			break;
		// Request code 1213 is treated as a completed payment whatever resultCode is.
		case 1213: {
			Intent intent = new Intent();
			intent.putExtra("status", "ok");
			setResult(1024, intent);
			finish();
		}
		break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Flattens the children of the root "xml" element into a name-to-text map:
	 * <xml><return_code>SUCCESS</return_code></xml> gives {return_code=SUCCESS}. A repeated tag
	 * keeps its last value. Any parse error is logged and returns null.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if ("xml".equals(nodeName) == false) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next call moves on to the next element.
						xml.put(nodeName, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
		}
		return null;

	}

	/**
	 * Set by WeiXinPay just before the task starts, and read in doInBackground as the amount in
	 * fen.
	 */
	private int payAmountFen;

	/**
	 * doInBackground posts the product arguments to the unified-order endpoint and decodes the XML
	 * reply. onPostExecute then runs on the UI thread and hands the result to WeixinPay for the
	 * app-side payment request.
	 */
	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// The reply is stored on WeixinPay before genPayReq is called; the request sent is
			// whatever WeixinPay.req holds afterwards.
			WeixinPay.resultunifiedorder = result;
			WeixinPay.genPayReq();
			MyApplication.api.sendReq(WeixinPay.req);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {

			// The base URL can be overridden by the "shop.wxpay" system property; otherwise the
			// public WeChat Pay host is used.
			String url = String
					.format(System.getProperty("shop.wxpay", "https://api.mch.weixin.qq.com") + "/pay/unifiedorder");
			String entity = WeixinPay.genProductArgs(indent_id,
					String.valueOf(payAmountFen));

			Log.e("orion", entity);
			byte[] buf = Util.httpPost(url, entity);
			String content = new String(buf);
			Log.e("orion", content);

			return decodeXml(content);
		}
	}
}

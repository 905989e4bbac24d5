/*
 * Shows the payment screen for one order, fetches the amount due from the server, and lets the
 * user pay by Alipay, WeChat Pay, or Alipay for half the amount (本金券). onCreate reads the order id
 * and order number from the intent and calls requestData; its callback stores fee, and the pay
 * button does nothing until fee is set. The Alipay path builds and signs an order string, runs the
 * blocking PayTask on a worker thread, and handles the result on the UI thread, finishing with
 * result code 1003 on status 9000. The WeChat path uses an AsyncTask that posts a unified-order
 * request, decodes the XML reply into a map, and passes it through WeixinPay's static fields to
 * the static api.
 */
package com.lanritix.work.activity;

import alipay.sdk.pay.demo.PayResult;
import alipay.sdk.pay.demo.PayUtils;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanritix.work.R;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.utils.VerifyTime;
import com.lanritix.work.utils.WeixinPay;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import gallarel.Util;

public class PayActivity extends ParentFragmentActivity implements
		VerifyTime.TimeCallBack {
	/**
	 * The four boxes behave like a radio group only because onClick checks one box and unchecks
	 * the others by hand.
	 */
	private CheckBox zfb, wx, white, yb;
	private TextView payid, pay, money, verify;
	private LinearLayout line, whiteLine, yzmLine;
	private EditText edit;
	private TitleBackFragment titleBackFragment;
	private String id, NO;
	/**
	 * fee is the amount string from the server; halfFee is fee divided by two and formatted with
	 * two decimals.
	 */
	private String fee, halfFee;
	private ImageView back;
	/**
	 * Public and static, so code can reach it without an instance of this activity; it is
	 * recreated and registered again in each onCreate.
	 */
	public static IWXAPI api;//微信支付
	private Result data;
	private UserData userData;
	private PayActivity payactivity;
	/**
	 * Set just before each Alipay launch and read later on the UI thread when the result arrives,
	 * to choose the isWhite extra.
	 */
	private boolean isWhite = false;//false为普通支付，true为本金券支付（支付一半金额）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		CacheData.activity = this;
		userData = UserData.saveGetUserData(context);
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		intent = getIntent();
		// id is the order id sent to the server and to the detail screen; NO is the order number
		// that is shown and passed to both payment paths.
		id = intent.getStringExtra("id");
		NO = intent.getStringExtra("No");
		initView();
		// Runs after initView because the response callback writes into money and whiteLine.
		requestData(true);
	}

	@Override
	public void setData() {

	}

	@Override
	public void initView() {
		back = (ImageView) findViewById(R.id.pay_back);
		payid = (TextView) findViewById(R.id.pay_id);
		line = (LinearLayout) findViewById(R.id.pay_line);
		pay = (TextView) findViewById(R.id.pay_pay);
		pay.setOnClickListener(this);
		money = (TextView) findViewById(R.id.pay_allmoney);
		payid.setText(NO);
		zfb = (CheckBox) findViewById(R.id.pay_zfb);
		wx = (CheckBox) findViewById(R.id.pay_wx);
		white = (CheckBox) findViewById(R.id.pay_white);
		yb = (CheckBox) findViewById(R.id.pay_yb);
		whiteLine = (LinearLayout) findViewById(R.id.pay_white_line);
		yzmLine = (LinearLayout) findViewById(R.id.pay_yzm);
		edit = (EditText) findViewById(R.id.pay_verify_edit);
		verify = (TextView) findViewById(R.id.pay_verify_btn);

		back.setOnClickListener(this);
		line.setOnClickListener(this);
		zfb.setOnClickListener(this);
		wx.setOnClickListener(this);
		yb.setOnClickListener(this);
		white.setOnClickListener(this);
		verify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_back:
			Intent intent = new Intent();
			// Back returns result code 1006 with an empty intent.
			setResult(1006, intent);
			finish();
			break;
		case R.id.pay_line:
			 intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.pay_zfb:
			zfb.setChecked(true);
			wx.setChecked(false);
			yb.setChecked(false);
			white.setChecked(false);
			// Choosing Alipay or WeChat unchecks the other boxes and hides the verification-code
			// row.
			yzmLine.setVisibility(View.GONE);
			break;
		case R.id.pay_wx:
			wx.setChecked(true);
			zfb.setChecked(false);
			yb.setChecked(false);
			white.setChecked(false);
			yzmLine.setVisibility(View.GONE);
			break;
		case R.id.pay_yb:
			yb.setChecked(true);
			wx.setChecked(false);
			zfb.setChecked(false);
			break;
		case R.id.pay_white:
			zfb.setChecked(false);
			wx.setChecked(false);
			white.setChecked(true);
			yzmLine.setVisibility(View.GONE);
			break;
		case R.id.pay_pay:
			// fee stays null until a response with code 1 arrives, so taps before the amount
			// loads, or after a failed load, are ignored.
			if (fee == null) {
				break;
			}
			if (zfb.isChecked()) {//支付宝普通支付
				isWhite = false;
				Utils.showToast(context, "支付宝启动中，请稍候");
				alipay("悦享花订单支付", userData.getCustomer_id(), fee, NO);
			}
			if (wx.isChecked()) {//微信支付
                WeiXinPay();
			} if (white.isChecked()) {//本金券支付
                White();
			}
			break;

		}
	}

	private void White() {//本金券支付
		//调用支付宝接口，支付一半金额
		isWhite = true;
		Utils.showToast(context, "支付宝启动中，请稍候");
		DecimalFormat df = new DecimalFormat("#0.00");
		// Example: fee "25" gives 12.5, which "#0.00" formats as "12.50".
		halfFee = df.format(Double.valueOf(fee) / 2);
		alipay("悦享花订单支付", userData.getCustomer_id(), halfFee, NO);
	}

	@Override
	public void requestData(boolean isShow) {
		// The body carries the user id, order id and a timestamp; sign is the MD5 of
		// "time=<timestamp>&key=<API_KEY>", so only the time is signed.
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("orderID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.total, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							// Malformed JSON or an empty parse ends here silently, leaving fee
							// null.
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// Code 1002 shows a one-button notice that the order number does not
						// exist; any other code goes to the else branch.
						if (data.getCode() == 1002) {
							new DialogTypeOne(context, "订单号不存在", "确定",
									new DialogTypeOne.DialogListener() {
										@Override
										public void okClick() {
											dissmiss();
										}
										@Override
										public void dissmiss() {

										}
									});
						} else {
							if (data.getCode() == 1) {
								fee = data.getFee();
								money.setText("￥" + fee);
							}
							// wpCode is checked separately from code; a value of 1 reveals the
							// half-payment row.
							if (data.getWpCode() == 1) {
								whiteLine.setVisibility(View.VISIBLE);
							}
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

	// ------------------------------- -ali阿里支付------------------------------------
	private void alipay(String name, String id, String fee, String no) {
		// PayUtils builds the order string from name, customer id, amount and order number. It
		// signs that string, and only the signature is URL-encoded before being quoted and
		// appended with the sign type to form payInfo.
		PayUtils pay = new PayUtils();
		// 订单
		String orderInfo = pay.getOrderInfo(name, id, fee, no);

		// 对订单做签名
		String sign = pay.sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ pay.getSignType();

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
		        PayTask alipay = new PayTask(PayActivity.this);
		        // 调用支付接口，获取支付结果
		        final String result = alipay.pay(payInfo,true);
				runOnUiThread(new Runnable() { public void run() { // 结果在主线程处理：Toast 与 finish 需要主线程

				PayResult payResult = new PayResult(result);

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Both branches return result code 1003 and finish; only the isWhite extra
					// differs, so the caller can tell a half payment from a full one.
					if(!isWhite){
						//普通支付
						Intent intent = new Intent();
						intent.putExtra("isWhite", false);
						setResult(1003, intent);
						finish();
					}else if(isWhite){
						//本金券支付
						Intent intent = new Intent();
						intent.putExtra("isWhite", true);
						setResult(1003, intent);
						finish();
					}
				} else {
					// “8000”代表支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						Utils.showToast(context, "支付结果确定中");

					} else {
						// 其他值视为支付失败
						Utils.showToast(context, "支付失败");

					}
				}
				}});
			}
		};
		// 支付调用会阻塞，放到子线程执行
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// -------------------------------微信支付-------------------------------------

	private void WeiXinPay() {
		// doInBackground runs the network call off the UI thread, and onPostExecute then runs on
		// the UI thread.
		Utils.showToast(context, "微信支付启动中...请稍后");
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// genPayReq reads resultunifiedorder and fills WeixinPay.req, so the map must be
			// stored before that call and the request sent after it; the map is null if decodeXml
			// failed.
			WeixinPay.resultunifiedorder = result;

			WeixinPay.genPayReq();
			api.sendReq(WeixinPay.req);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Map<String, String> doInBackground(Void... params) {
			// 金额换算成分
			int totalFen = (int) Math.round(Double.valueOf(fee) * 100);
			Log.e("a", totalFen + "￥");
			// The base address can be overridden with the system property shop.wxpay; without it
			// the WeChat Pay API host is used.
			String url = String
					.format(System.getProperty("shop.wxpay", "https://api.mch.weixin.qq.com") + "/pay/unifiedorder");
			String entity = WeixinPay.genProductArgs(NO, String.valueOf(totalFen),
					HttpHelp.BuyCallback);
			Log.e("orion", entity);
			byte[] buf = Util.httpPost(url, entity);
			String content = new String(buf);
			Log.e("orion", content);
			// The reply is decoded as the flat XML map that decodeXml produces.
			Map<String, String> xml = decodeXml(content);
			return xml;
		}
	}

	/**
	 * Builds a flat map from each element name to its text and skips the root element "xml". A
	 * repeated name keeps its last value; any parse exception is logged, and the method returns
	 * null.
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
					if (!"xml".equals(nodeName)) {
						// nextText advances the parser to the matching end tag, so the next() call
						// below moves past it.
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
	 * Required by VerifyTime.TimeCallBack; both callbacks are empty here.
	 */
	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long l) {

	}
}

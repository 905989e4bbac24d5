/*
 * Lets the user buy one of four cashback cards and pay for it through WeChat. Tapping a card
 * stores its goodID in type and posts an order request. A code-1 reply opens a confirm dialog
 * showing the order number and fee. Confirming runs GetPrepayIdTask, which posts the order to the
 * WeChat Pay unifiedorder endpoint off the main thread, turns the XML reply into a map with
 * decodeXml, and hands that map to WeixinPay to build and send the payment request through the
 * static api.
 */
package com.lanritix.work.activity.agency;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanritix.work.R;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.base.UserData;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.popwindow.Becomedialog;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.utils.WeixinPay;
import com.lanritix.work.web.PublicWeb;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import gallarel.Util;

public class VipCardActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private LinearLayout month, season, half, year;
	private UserData userData;
	private com.lanritix.work.entity.Result data;
	private String type;
	private Becomedialog diaolog;
	/**
	 * api is static and is set in onCreate. GetPrepayIdTask's onPostExecute sends the payment
	 * request through it.
	 */
	public static IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_card);
		CacheData.activity = null;
		userData = UserData.saveGetUserData(context);
		// The same app id string is used both to create the API object and to register it.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		initView();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "返现卡",
				"规则", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {

			@Override
			public void onClikRight() {
				// The right title button opens PublicWeb on the rules page, titled "返现规则".
				intent = new Intent(context, PublicWeb.class);
				intent.putExtra("title", "返现规则");
				intent.putExtra("url",
						"http://app.example/wechat/agent/rules");
				startActivity(intent);
			}

			@Override
			public void onClikMiddle() {
			}

			@Override
			public void onClikLeft() {
			}
		});
		month = (LinearLayout) findViewById(R.id.vip_month);
		season = (LinearLayout) findViewById(R.id.vip_season);
		half = (LinearLayout) findViewById(R.id.vip_half);
		year = (LinearLayout) findViewById(R.id.vip_year);
		// All four cards use this activity as their listener, so taps arrive in onClick.
		month.setOnClickListener(this);
		season.setOnClickListener(this);
		half.setOnClickListener(this);
		year.setOnClickListener(this);
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {

		params.addBodyParameter("userID", userData.getCustomer_id());
		// type holds the goodID set by onClick just before requestData is called.
		params.addBodyParameter("goodID", type);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.vip, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result,
									com.lanritix.work.entity.Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// Code 4001 opens a "产品不存在" notice. Its OK button only calls the
						// listener's own empty dissmiss.
						if (data.getCode() == 4001) {
							new DialogTypeOne(context, "产品不存在", "确定", new DialogTypeOne.DialogListener() {

								@Override
								public void okClick() {
									dissmiss();
								}

								@Override
								public void dissmiss() {

								}
							});
						}
						// Code 1 carries an order. The dialog shows its number and its fee
						// prefixed with "￥". OK starts payment and cancel closes the dialog.
						if (data.getCode() == 1) {
							diaolog = new Becomedialog(context, "订单号"
									+ data.getOrder().getOrderNO(), "￥"
									+ data.getOrder().getFee(),
									new Becomedialog.DialogListener() {

										@Override
										public void okClick() {
											WeiXinPay();
										}

										@Override
										public void dissmiss() {

										}

										@Override
										public void cancelClick() {
											diaolog.dissmiss();
										}
									});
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

	@Override
	public void onClick(View v) {
		// Each card maps to a goodID: month "1", season "2", half "3", year "4". Each then
		// requests an order with the loading indicator shown.
		switch (v.getId()) {
		case R.id.vip_month:
			type = "1";
			requestData(true);
			break;
		case R.id.vip_season:
			type = "2";
			requestData(true);
			break;
		case R.id.vip_half:
			type = "3";
			requestData(true);
			break;
		case R.id.vip_year:
			type = "4";
			requestData(true);
			break;
		}
	}

	/**
	 * Closes the confirm dialog first. The prepay HTTP call then runs in an AsyncTask, because
	 * Android forbids network calls on the main thread.
	 */
	private void WeiXinPay() {
		diaolog.dissmiss();
		Utils.showToast(context, "微信支付启动中...请稍后");
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	private class GetPrepayIdTask extends
			AsyncTask<Void, Void, Map<String, String>> {

		@Override
		protected void onPreExecute() {
		};

		@Override
		protected void onPostExecute(Map<String, String> result) {
			// Runs on the main thread with the map returned by doInBackground. WeixinPay builds
			// req from it, and api sends that request to WeChat.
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
			// The fee string is in yuan and is converted to whole cents, e.g. "12.5" → 1250.0 →
			// 1250.
			int fee = (int) Math.round(Double.valueOf(data.getOrder().getFee()) * 100);
			// The host can be overridden with the shop.wxpay system property and defaults to the
			// WeChat Pay API.
			String url = String
					.format(System.getProperty("shop.wxpay", "https://api.mch.weixin.qq.com") + "/pay/unifiedorder");
			String entity = WeixinPay.genProductArgs(data.getOrder()
					.getOrderNO(), String.valueOf(fee),
					HttpHelp.FanCallback);

			Log.e("orion", entity);

			byte[] buf = Util.httpPost(url, entity);

			// The reply bytes are decoded with the platform default charset.
			String content = new String(buf);
			Log.e("orion", content);
			Map<String, String> xml = decodeXml(content);
			return xml;
		}
	}

	/**
	 * Flattens one level of XML. Each start tag other than the root "xml" maps its name to its
	 * text, and a repeated name keeps its last value. Any exception, including nextText hitting a
	 * child element, is logged and makes the method return null.
	 */
	public Map<String, String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				// getName is null at START_DOCUMENT, but nodeName is only used in the START_TAG
				// case.
				String nodeName = parser.getName();
				switch (event) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					if ("xml".equals(nodeName) == false) {
						// nextText leaves the parser on the matching end tag, so the parser.next()
						// below moves past that element.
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
}

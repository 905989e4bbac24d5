/*
 * Lets the user buy agent status. onCreate stores the user record, registers the WeChat API
 * handle, wires the views and fills the header from the stored user. Tapping the button posts a
 * signed order request; a code-1 reply is kept in data and shown in a confirm dialog, whose OK
 * starts GetPrepayIdTask. That task reads the same data off the main thread, posts a unified
 * order, flattens the XML reply with decodeXml, and then on the main thread hands the map to
 * WeixinPay to build the request sent through api. A WebView below shows the agency page, with a
 * progress dialog for each page load.
 */
package com.lanritix.work.activity.agency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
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
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.utils.WeixinPay;
import com.lanritix.work.web.PublicWeb;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import gallarel.Util;

public class AgencyActivity extends ParentFragmentActivity {

	private TitleBackFragment titleBackFragment;
	private TextView btn;

	private TextView name;
	private TextView id;
	private CircleImageView icon;

	private WebView webView;

	private UserData userData;

	private Becomedialog diaolog;

	/**
	 * Reply of the last order request. requestData writes it and GetPrepayIdTask later reads its
	 * order number and fee, so the task can only run after a code-1 reply has been stored.
	 */
	private com.lanritix.work.entity.Result data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agency);
		// Records this instance in the static CacheData.activity field.
		CacheData.activity=this;
		userData=UserData.saveGetUserData(context);
		// The static api handle is replaced on every onCreate, and GetPrepayIdTask sends through
		// whichever instance was set last.
		api=WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		initView();
		setData();
	}

	public static IWXAPI api;

	@Override
	public void initView() {
		titleBackFragment=new TitleBackFragment().newInstance("","成为代理","规则","");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			
			@Override
			public void onClikRight() {
				intent=new Intent(context, PublicWeb.class);
				intent.putExtra("title","代理规则");
				intent.putExtra("url","http://app.example/wechat/agent/help");
				startActivity(intent);
			}
			
			@Override
			public void onClikMiddle() {
				
			}
			
			@Override
			public void onClikLeft() {
				
			}
		});

		name=(TextView) findViewById(R.id.agency_name);
		id=(TextView) findViewById(R.id.agency_userID);
		icon=(CircleImageView) findViewById(R.id.agency_icon);
		btn=(TextView) findViewById(R.id.agency_button);
		btn.setOnClickListener(this);
		
		webView=(WebView) findViewById(R.id.agency_web);
		webView.getSettings().setUseWideViewPort(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(HttpHelp.agency);
		webView.setWebViewClient(new WebViewClient(){

		    // Returning true after loading the URL in this same view keeps followed links inside
		    // the WebView instead of handing them to another app.
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url){
		        view.loadUrl(url);
		        return true;
		    }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each page start opens the shared progress dialog; onPageFinished closes it, or
				// onReceivedError does when the load fails.
				HttpHelp.startProgressDialog(context, "");
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				HttpHelp.stopProgressDialog();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				HttpHelp.stopProgressDialog();
				Toast.makeText(context, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
			
		});
		
	}

	@Override
	public void setData() {
		name.setText(userData.getUsername());
		id.setText("会员ID:"+userData.getCustomer_id());

		BitmapUtils bitmautils=new BitmapUtils(context);

		// onLoadCompleted only replaces the image when a bitmap arrived; a failed load shows the
		// default avatar my_heard.
		bitmautils.display(icon,userData.getAvatar(),new BitmapLoadCallBack<ImageView>(){

			@Override
			public void onLoadCompleted(ImageView container, String uri,
										Bitmap bitmap, BitmapDisplayConfig config,
										BitmapLoadFrom from) {
				if (bitmap != null) {
					container.setImageBitmap(bitmap);
				}
			}
			@Override
			public void onLoadFailed(ImageView container, String uri,
									 Drawable drawable) {
				container.setImageResource(R.mipmap.my_heard);
			}
		});
	}

	@Override
	public void requestData(boolean isShow) {
		// The sign is the MD5 of "time=<t>&key=<API_KEY>", so it covers only the timestamp and the
		// key, not userID or the fixed goodsID of 5.
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("goodsID", "5");
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.become, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.e("tag",result);
				try {
					// A body that fails to parse, a null result or a network failure all end the
					// request with nothing shown.
					data=gson.fromJson(result,com.lanritix.work.entity.Result.class);
				}catch (Exception e){
					return;
				}
				if (data == null) {
					return;
				}
				if (data.getCode()==1){
					// Only code 1 opens the dialog; the label is "订单号" followed by the order
					// number, and the amount is prefixed with ¥.
					diaolog=new Becomedialog(context, "订单号"+data.getOrder().getOrderNO(), "￥"+data.getOrder().getFee(), new Becomedialog.DialogListener() {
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
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
	
	
	@Override
	public void showFragment(Fragment arg0) {
	}

	@Override
	public void onClick(View v) {
		// Only agency_button is handled; it posts the order request with the loading dialog shown.
		switch (v.getId()) {
		case R.id.agency_button:
			requestData(true);
			break;
		}
	}

	private void WeiXinPay(){
		// Closes the order dialog before the background task starts.
		diaolog.dissmiss();
		Utils.showToast(context, "微信支付启动中...请稍后");
		GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		getPrepayId.execute();
	}

	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {
			// Runs on the main thread after doInBackground. The parsed map, which is null when
			// decodeXml fails, becomes WeixinPay's input for genPayReq before the request goes out
			// through api.
			WeixinPay.resultunifiedorder=result;
			WeixinPay.genPayReq();
			api.sendReq(WeixinPay.req);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Runs off the main thread. The fee string becomes whole cents through
		 * Math.round(fee*100): "19.99" gives 1998.999…, which rounds to 1999 where a plain cast
		 * would give 1998.
		 */
		@Override
		protected Map<String,String> doInBackground(Void... params) {

			// fee is sent in cents
			int a =(int)Math.round(Double.valueOf(data.getOrder().getFee())*100);

			// The host comes from the shop.wxpay system property, defaulting to the public WeChat
			// Pay host, with /pay/unifiedorder appended. The body from genProductArgs carries the
			// order number, the cent amount and HttpHelp.DaiCallback.
			String url = String.format(System.getProperty("shop.wxpay", "https://api.mch.weixin.qq.com") + "/pay/unifiedorder");
			String entity = WeixinPay.genProductArgs(data.getOrder().getOrderNO(),String.valueOf(a), HttpHelp.DaiCallback);

			Log.e("orion",entity);
			byte[] buf = Util.httpPost(url, entity);
			// The reply bytes are decoded with the platform default charset before parsing.
			String content = new String(buf);
			Log.e("orion", content);
			Map<String,String> xml=decodeXml(content);
			return xml;
		}
	}

	
	/**
	 * Flattens a one-level XML reply into tag-to-text pairs, skipping the root "xml" element:
	 * <xml><return_code>SUCCESS</return_code></xml> gives {return_code=SUCCESS}. A repeated tag
	 * keeps its last text. A child that has its own child elements makes nextText throw, and any
	 * parse error is logged and returns null.
	 */
	public Map<String,String> decodeXml(String content) {

		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				String nodeName=parser.getName();
				switch (event) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:

						if("xml".equals(nodeName)==false){
							// nextText leaves the parser on the matching end tag, so the next()
							// below steps on to the following sibling.
							xml.put(nodeName,parser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				event = parser.next();
			}

			return xml;
		} catch (Exception e) {
			Log.e("orion",e.toString());
		}
		return null;

	}

}

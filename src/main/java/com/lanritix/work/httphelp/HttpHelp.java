/*
 * Holds the shop's endpoint URLs and sends POST requests to them through xUtils, reporting results
 * to a HttpHelpCallBack. It also drives one static loading dialog around each request. doRequest
 * may open that dialog first, and whichever request callback fires closes it. Because the dialog
 * is a static field, concurrent requests share it, and the first request to finish dismisses it
 * for all.
 */
package com.lanritix.work.httphelp;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanritix.work.utils.CustomProgressDialog;
import com.lanritix.utils.Utils;

public class HttpHelp {
	/**
	 * Each base address can be overridden with a JVM system property. The endpoint fields below
	 * are built from these values once, when the class initialises, so a later change to the
	 * property or field does not reach them.
	 */
	public static String API_DOMAIN = System.getProperty("shop.api", "https://shop-server.example");
	public static String SERVER_DOMAIN = System.getProperty("shop.server", "https://shop-server.example");

	/**
	 * Builds a product page path, for example id "42" gives API_DOMAIN + "/product/42.html".
	 */
	public static String product(String id) {
		return API_DOMAIN + "/product/" + id + ".html";
	}

	public static String CheckUsername = API_DOMAIN + "/api/user/checkResetUsername";// 检查用户名
	public static String CheckPhone = API_DOMAIN + "/api/user/checkUsername";// 短信
	public static String CheckYard = API_DOMAIN + "/api/user/verifyCaptcha";// 短信
	public static String Register = API_DOMAIN + "/api/user/register";// 注册
	public static String home = API_DOMAIN + "/api/index";// 首页
	public static String category = API_DOMAIN + "/api/index/category";// 分类
	public static String parent = API_DOMAIN + "/api/category";// 父分类
	public static String children = API_DOMAIN + "/api/category/children";// 子分类
	public static String commodity = API_DOMAIN + "/api/product";// 商品
	public static String sale = API_DOMAIN + "/api/index/categoryProduct";// 商品
																					// 促销
	public static String defalut = API_DOMAIN + "/api/user/default";// 默认信息
	public static String order = API_DOMAIN + "/api/user/create";// 生成订单
	public static String login = API_DOMAIN + "/api/user/login";// 登录
	public static String WeiXinlogin = API_DOMAIN + "/api/user/wxLogin";// wechat登录
	public static String orderinfo = API_DOMAIN + "/api/user/myOrder";// 我的订单
	public static String cancel = API_DOMAIN + "/api/user/cancel";// 取消订单
	public static String confirm = API_DOMAIN + "/api/user/confirmOrder";// 确认收货
	public static String address = API_DOMAIN + "/api/user/address";// 地址信息
	public static String Addaddress = API_DOMAIN + "/api/user/addAddress";// 新增收货地址信息
	public static String Addressinfo = API_DOMAIN + "/api/user/selectAddress";// 选择收货地址
	public static String FixAddress = API_DOMAIN + "/api/user/editAddress";// 修改地址信息
	public static String DelAddress = API_DOMAIN + "/api/user/deleteAddress";// 收货地址删除信息
	public static String orderInfo = API_DOMAIN + "/api/user/orderDetail";// 订单详情
	public static String collect = API_DOMAIN + "/api/user/favorite";// 新增收藏商品
	public static String fixname = API_DOMAIN + "/api/user/profile";// 修改会员信息
	public static String fixpwd = API_DOMAIN + "/api/user/reset";// 修改会员密码
	public static String total = API_DOMAIN + "/api/user/getOrderFee";
	public static String findlogin = API_DOMAIN + "/api/user/retrieve";// 登录密码重置
	public static String bodydetail = API_DOMAIN + "/api/product/detail";// 商品详情
	public static String paywp = API_DOMAIN + "/api/user/wpOrder";// 生成迷你订单
	public static String bound = API_DOMAIN + "/api/user/checkBindMobile";// 检查手机号是否绑定
	public static String Boundphone = API_DOMAIN + "/api/user/bindMobile";// 绑定手机号
	public static String status = API_DOMAIN + "/api/user/icon";// 个人中心图标
	public static String account = API_DOMAIN + "/api/user/account";// 查看账户余额
	public static String income = API_DOMAIN + "/api/user/income";// 收入状况
	public static String withdraws = API_DOMAIN + "/api/user/withdraws";// 提现列表
	public static String brokerage = API_DOMAIN + "/api/user/proxyIncome";// 返佣列表
	public static String Isbrokerage = API_DOMAIN + "/api/user/returned";// 已到账
	public static String Unbrokerage = API_DOMAIN + "/api/user/unreturned";// 未到账
	public static String agent = API_DOMAIN + "/api/user/proxy";// 我的代理
	public static String bang = API_DOMAIN + "/api/user/bindWeixin";// 我的微信
	public static String agency = API_DOMAIN + "/product/apply";// 申请代理

	public static String common = API_DOMAIN + "/api/user/withdraw";// 提现
	public static String become = API_DOMAIN + "/api/user/purchaseProxy";// 升级成为代理
	public static String vip = API_DOMAIN + "/api/user/purchaseCard";// 会员套餐
	public static String Ercode = API_DOMAIN + "/api/user/qrCode";// 二维码
	public static String DaiCallback = SERVER_DOMAIN + "/payment/proxyCallback";
	public static String FanCallback = SERVER_DOMAIN + "/payment/cardCallback";
	public static String BuyCallback = SERVER_DOMAIN + "/payment/weixinCallback";
	/**
	 * Logistics queries go to a separate host, read from the "shop.express" property, with
	 * "/rest/" appended.
	 */
	public static String logistics = System.getProperty("shop.express", "http://www.kuaidiapi.cn") + "/rest/";// 物流查询

	/**
	 * This one dialog is shared by every HttpHelp instance. It is null whenever no dialog is open.
	 */
	public static CustomProgressDialog progressDialog = null;
	private Context context;

	public HttpHelp(Context context) {
		this.context = context;
	}

	/**
	 * Always sends a POST. An empty or null message falls back to the default loading text. The
	 * listener may be null, and then only the toast and dialog handling run.
	 */
	public void doRequest(String url, RequestParams params,
			boolean isShowDialog, String message, final HttpHelpCallBack listener) {
		if (isShowDialog) {
			if (TextUtils.isEmpty(message)) {
				startProgressDialog(context, "正在加载...");
			} else {
				startProgressDialog(context, message);
			}
		}

		// A new HttpUtils is made for each call, so requests share no client state.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String errMsg) {
				// On failure the user is shown a network toast and the dialog is closed before the
				// listener hears of it.
				Utils.showToast(context, "网络不给力，请检查网络");
				stopProgressDialog();
				if (listener != null) {
					listener.onFailure(exception, errMsg);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				// The raw response body string is passed through unparsed. Decoding it, for
				// example with GsonHelp, is left to the listener.
				stopProgressDialog();
				System.out.println("请求结果：" + result.result);
				if (listener != null) {
					listener.onSuccess(result.result);
				}
			}
		});
	}

	/**
	 * The message is used only when a new dialog is created. If one is already open, it is just
	 * shown again and keeps its old text.
	 */
	public static void startProgressDialog(Context context, String message) {
		if (progressDialog == null) {
			progressDialog = new CustomProgressDialog(context);
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			// Back can close the dialog, but a touch outside it cannot.
			progressDialog.setCancelable(true);
			if (!TextUtils.isEmpty(message)) {
				progressDialog.setMessage(message);
			} else {
				progressDialog.setMessage("正在加载...");
			}

		}
		progressDialog.show();

	}

	public static void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field lets the next start build a fresh dialog on the new Context.
			progressDialog = null;
		}
	}

	/**
	 * At most one of the two methods is invoked for each doRequest call, on the xUtils callback.
	 */
	public interface HttpHelpCallBack {
		public void onSuccess(String reponse);

		public void onFailure(HttpException exception, String errMsg);
	}
}

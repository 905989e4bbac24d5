/*
 * Holds the app's server addresses and sends its HTTP requests through xUtils. The hosts come from
 * the system properties shop.www, shop.site, shop.img and shop.express, each with a default. They
 * are read once, when the class is initialized, and the static endpoint strings and URL-building
 * methods are built from them. An instance wraps a Context: toRequest sends a GET and doRequest
 * sends a POST. Each can show a loading dialog, closes it when the request finishes, and passes
 * the raw body or the error to an HttpHelpCallBack. A failure also shows a network toast before
 * the callback runs.
 */
package com.lanritix.http;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lanritix.utils.Utils;

/**
 * 网络操作帮助集合
 */
public class HttpHelp {
	public static final String WWW = System.getProperty("shop.www", "http://www.shop.example");
	public static final String SITE = System.getProperty("shop.site", "http://shop.example");
	/**
	 * Image host; storeImgUrl and ApproveImg add folder paths to it.
	 */
	static final String IMG = System.getProperty("shop.img", "http://img.shop.example");
	public static String API_KEY = "YOUR_API_KEY";
	private Context context;

	private static String baseUrl = WWW + "/appapiv20/";
	private static String baseUrl2 = WWW + "/appapiv21/";
	public static String fenqi(String strFenqi){
		return WWW + "/xtd/registered";
	}
	public static String id() {
		return SITE + "/yuedian/daogou_html?id=29&userID=169";
	}
	public static String deal(){
		return SITE + "/yuedian/yueqianbaoxieyi";
	}
	public static String strategy(String id) {
		return SITE + "/yuedian/daogou_android?id=" + id;
	}
	public static String renzheng(){
		return WWW + "/yuedian/renzheng";
	}
	public static String repay(String userID,String fee){
		return WWW + "/yjpay/chongzhisubmit?userID="+userID+"&fee="+fee;
	}
	public static String refund(String userID,String useryqbbillID,String fee){
		// Same pattern as repay, on the /yjpay/submit path, with the bill id placed between userID
		// and fee.
		return WWW + "/yjpay/submit?userID="+userID+"&useryqbbillID="+useryqbbillID+"&fee="+fee;
	}
	public static String baidu(){
		return SITE + "/yuedian/erweima?id=1";
	}
	//消费订单支付
	public static String yPayUel(String fee,String xforderID,String userID,String yqbpay){
		// The query order differs from the parameter order only in that fee is first in both;
		// xforderID, userID and yqbpay follow in that sequence.
		return WWW + "/yjpay/yxhordersubmit?fee="+fee+"&xforderID="+xforderID+"&userID="+userID+"&yqbpay="+yqbpay;
	}
	public static String ImgUrl(String id){
		return SITE + "/yuedian/app_productdetail?id="+id;
	}
	public static String viewpage(){
		return WWW + "/yxhwap/h1";
	}
	//延期费用支付
	public static String Yqbill(String id,String fee){
		// The userID query value is taken from the parameter named id.
		return WWW + "/yjpay/yanqisubmit?userID="+id+"&fee="+fee;

	}
	public static String Help(){
		return SITE + "/yuedian/help";
	}
	public static String HelpList(String type){
		return SITE + "/yuedian/helplist?id="+type;
	}
	public static String Detail(String id,String userid) {
		// Product page on the SITE host, separate from the product field, which is an endpoint
		// under baseUrl2.
		return SITE + "/yuedian/productdetail?id=" +id+"&userID="+userid;
	}
	public static String applistUrl = baseUrl2 + "applist";
	public static String subtype = baseUrl2 + "getproductlistbysubtype";
	public static String havecargoaddress = baseUrl2 + "havecargoaddress";
	public static String product = baseUrl2 + "getproductDetail";
	/**
	 * Built directly on WWW with its own path and a fixed typeID=2 query, not on baseUrl2.
	 */
	public static String optionUrl = WWW + "/xchapi/xchfeedback?typeID=2";
	public static String LoginUrl = baseUrl2 + "login";
	public static String hotcommodity=baseUrl2+"gethotproduct";
	public static String commodityUrL=baseUrl2+"getproductlist";
	/**
	 * Ends in a slash so a file name can be appended directly.
	 */
	public static String storeImgUrl=IMG + "/seller/";
	public static String Cart=baseUrl2+"addproductcart";
	public static String StoreCartList=baseUrl2+"getsellercartlist";
	public static String CartDelect=baseUrl2+"deletecart";
	public static String ReportlistUrl = baseUrl2 + "getproductreport";
	public static String appraise=baseUrl2 + "getproductcount";
	public static String usercollect=baseUrl2+"productcollect";
	public static String delectcollect=baseUrl2+"deleteproductcollect";
	public static String Addcollect=baseUrl2+"addproductcollect";
	public static String Ifcollect=baseUrl2+"iscollect";
	public static String cargoaddress=baseUrl2+"getcargoaddress";
	public static String addcargoaddress=baseUrl2+"addcargoaddress";
	public static String deletecargoaddress=baseUrl2+"deletecargoaddress";
	public static String addredact=baseUrl2+"modifycargoaddress";
	public static String payBill=baseUrl2+"yqbbillslist";
	public static String NewpayBill=baseUrl2+"paylastyqbbill";
	public static String unpayBill=baseUrl2+"thismonthyqblist";
	public static String xfbillsdetail=baseUrl2+"getxfbillsdetail";
	public static String myindent=baseUrl2+"productxforder";
	public static String myindentlist=baseUrl2+"getxforderdetail";
	public static String creditamount=baseUrl2+"creditamount";
	public static String xforderpay=baseUrl2+"xforderpay";
	public static String newxforderpay=baseUrl2+"yqborderpay";
	public static String fenpeifee=baseUrl2+"fenpeifee";
	public static String checkpaypwd=baseUrl2+"checkpaypwdbyother";
	public static String FindAdd=baseUrl2+"finddefaultcargoaddress";
	public static String Addfinsh=baseUrl2+"modifycargoaddressok";
	public static String addproductxforder=baseUrl2+"addproductxforder";
	/**
	 * Has its own host, from shop.express rather than WWW, with /rest/ appended.
	 */
	public static String expressapi=System.getProperty("shop.express", "http://www.kuaidiapi.cn") + "/rest/";
	public static String kuaidi=baseUrl2+"express";
	public static String managepassword=baseUrl2+"modifypwd";
	public static String payment=baseUrl2+"modifypaypwd";
	public static String storeshop=baseUrl2+"getsellerDetail";
	public static String storelist=baseUrl2+"getsellerproductList";
	/**
	 * Points at the unversioned /appapi/ path, not at baseUrl2.
	 */
	public static String approve=WWW + "/appapi/uploadAction";
	public static String collectstore=baseUrl2+"getcollectseller";
	public static String present=baseUrl2+"modifyuseridcard";
	public static String daybounds=baseUrl2+"daybounds";
	public static String nicheng=baseUrl2+"changenicheng";
	public static String weixin=baseUrl2+"changeweixin";
	public static String headIconUrl = baseUrl2+"modifyheaderimg";
	public static String userdetail = baseUrl2+"userdetail";
	public static String shopcollect=baseUrl2+"addsellercollect";
	/**
	 * Same address as storeshop; both end in getsellerDetail.
	 */
	public static String ifshopcollect=baseUrl2+"getsellerDetail";
	public static String myhongbao=baseUrl2+"hongbaolist";
	public static String hongbaoopen=baseUrl2+"openhongbao";
	public static  String verifyUrl=baseUrl2+"sendCaptcha";
	public static String register=baseUrl2+"register";
	public static String integral=baseUrl2+"userboundsaccount";
	public static String banben=baseUrl2+"appversion";
	public static String findpaypwd=baseUrl2+"findpaypwd";
	public static String findpwd=baseUrl2+"findpwd";
	public static String cancelorder=baseUrl2+"cancelorder";
	public static String userphone=baseUrl2+"userphone";
	public static String adbannar=baseUrl2+"adbannar";
	public static String sellerlist=baseUrl2+"sellerlist";
	public static String Number=baseUrl2+"getproductcartnumber";
	public static String addValuationUrl = baseUrl2 + "addproductreport";
	public static String billDeatial=baseUrl2+"oldmonthyqblist";
	public static String typelist=baseUrl2+"typelist";
	public static String fathertypelist=baseUrl2+"fathertypelist";
	public static String sizelist = baseUrl2 + "issizelist";
	public static String colorlist = baseUrl2 + "iscolorlist";
	public static String Search=baseUrl2+"getsearchproductlist";
	public static String exchange=baseUrl2+"boundscash";
	public static String Sharek=baseUrl2+"shareproductbounds";
	public static String sharenum=baseUrl2+"addsharenum";
	public static String addyuedian  = baseUrl2 + "addyuedian";
	public static String ywdDetail = baseUrl2 + "yuediandetail";
	public static String daixiao = baseUrl2 + "daixiao";
	public static String daixiaoShop = baseUrl2 + "daixiaoproduct";
	public static String Homeinfou  = baseUrl2 + "yuedian";
	public static String homeDingdan =baseUrl2 + "yuedianxforder";
	public static String storedindan =baseUrl2 + "yuedian_brokerage_list";
	public static String yuedianmember =baseUrl2 + "yuedianmember";
	public static String tongjiTop =  baseUrl2 + "yuedian_member";
	public static String tongjiBottom =  baseUrl2 + "yuedian_member_list";
	public static String tx = baseUrl2 + "applycash";
	//提交收款信息
	public static String zhifu = baseUrl2 + "bangdingbank";
	//提交请款信息wap页面
	public static String zhifuView = baseUrl2 + "Bankinfo";

	/**
	 * Same address that fenqi returns.
	 */
	public static String huifuurl = WWW + "/xtd/registered";
	public static String cash = baseUrl2 + "cashfenqi_apply";
	public static String lowest = baseUrl2 + "gettejialist";
	public static String Supermarket = baseUrl2 + "getziyinglist";
	public static String addshop = baseUrl2 + "addonecart";
	public static String zhuceticheng =baseUrl2+"zhuceticheng";
	public static String renzhengticheng =baseUrl2+"renzhengticheng";
	public static String ApproveInfo =baseUrl2+"renzhenginfo";
	/**
	 * User image folder on the IMG host, formed the same way as storeImgUrl.
	 */
	public static String ApproveImg =IMG + "/user/";
	public static String renzhengok =baseUrl2+"renzhengok";
	public static String Img1 =baseUrl2+"uploadActionidCardImg";
	public static String Img2 =baseUrl2+"uploadActionidCardImg2";
	public static String apply=baseUrl2+"tishengcreditok";
	public static String Imgaa =baseUrl2+"uploadActionschoolImg";
  	public static String Imgbb =baseUrl2+"uploadActionpersonalImg";
	public static String Imgcc =baseUrl2+"uploadActionxuexinImg";
	public static String Withdraw =baseUrl2+"applyyqbcash";
	/**
	 * These two addresses are absolute and do not depend on the shop.* properties, so changing
	 * those properties does not redirect them.
	 */
	public static String yunyi ="http://apis.baidu.com/apistore/mobilephoneservice/mobilephone";
	public static String IdCard ="http://apis.baidu.com/apistore/idservice/id";
	public static String checkidcard =baseUrl2+"checkidcard";
	public static String txlu =baseUrl2+"findcontents";
	public static String isrenzheng =baseUrl2+"isrenzheng";
	public static String tjImg =baseUrl2+"zhuanti";
	public static String siftImg =baseUrl2+"daogoulist";
	public static String daogouinfo =baseUrl2+"daogouinfo";
	public static String chongzhi =baseUrl2+"phonerecharge";
	public static String addshoucangnum =baseUrl2+"addshoucangnum";
	public static String boundweix =baseUrl2+"wx_register";
	//微信验证
	public static String wx_check =baseUrl2+"wx_check";
	public static String accountlist =baseUrl2+"yuedian_accountlist";
	public static String message =baseUrl2+"myinfo";
	public static String setcargoaddress = baseUrl2+"setcargoaddress";
	/**
	 * Stores the Context that every request made through this instance uses to open the loading
	 * dialog and show the failure toast.
	 */
	public HttpHelp(Context c){
		context=c;
	}

	/**
	 * Sends a GET with params and reports the outcome to listener, which may be null.
	 */
	public void toRequest(String url, RequestParams params,boolean isShowDialog, HttpHelpCallBack listener) {
		if (isShowDialog) {
			// The dialog opens before sending so that it covers the whole request.
			Utils.newInstance().openPragressDialog(context, "正在加载...");
		}
		// A new HttpUtils is created for each call, so requests share no client object.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
						// The generic network toast appears on every failure, even when the
						// listener also reports the error itself.
						Utils.newInstance().showToast(context, "网络不给力，请检查网络");
						// This close runs whether or not isShowDialog opened a dialog for this
						// request.
						Utils.newInstance().closePragressDialog();
						// A null listener is allowed; the failure is then only shown as the toast.
						if (listener != null) {
							listener.onFailure(exception, errMsg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// The dialog is closed first; then the body is written to standard output
						// and passed to the listener unparsed.
						Utils.newInstance().closePragressDialog();
						System.out.println("请求结果：" + result.result);
						if (listener != null) {
							listener.onSuccess(result.result);
						}
					}
				});
	}
	
	/**
	 * Same flow as toRequest, but it sends a POST and does not print the response body.
	 */
	public void doRequest(String url, RequestParams params,boolean isShowDialog, HttpHelpCallBack listener) {
		if (isShowDialog) {
			Utils.newInstance().openPragressDialog(context, "正在加载...");
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
						Utils.newInstance().showToast(context, "网络不给力，请检查网络");
						// Closed on failure as well as success, so the dialog is never left open
						// after the request ends.
						Utils.newInstance().closePragressDialog();
						if (listener != null) {
							listener.onFailure(exception, errMsg);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// The listener runs after the dialog has closed, so it can open its own
						// dialog or start a new request.
						Utils.newInstance().closePragressDialog();
						if (listener != null) {
							listener.onSuccess(result.result);
						}
					}
				});
	}

	/**
	 * Receives the outcome that toRequest or doRequest forwards from their xUtils callbacks.
	 */
	public interface HttpHelpCallBack {
		void onFailure(HttpException exception, String errMsg);

		/**
		 * result is the raw response text; parsing it, for example with the shared Gson from
		 * GsonHelp, is left to the implementer.
		 */
		void onSuccess(String result);
	}
}

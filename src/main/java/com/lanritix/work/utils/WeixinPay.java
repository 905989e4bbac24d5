/*
 * Builds the two signed parts of an app payment. genProductArgs produces the unified-order XML.
 * The caller parses the reply into resultunifiedorder, and genPayReq then fills the shared static
 * req from its prepay_id. Both sign through sign() over sorted keys, so genPayReq works only after
 * resultunifiedorder is set.
 */
package com.lanritix.work.utils;

import com.lanritix.utils.MD5Utils;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import gallarel.Constants;

/**
 * 微信支付：统一下单请求的 XML，及由下单应答（prepay_id）生成的调起支付请求 req
 */
public class WeixinPay {
	/** 统一下单的应答，调用方解析 XML 后放入 */
	public static Map<String, String> resultunifiedorder;
	/**
	 * A single shared request object; every genPayReq call overwrites all its fields.
	 */
	public static PayReq req = new PayReq();

	/** 不带支付结果通知地址 */
	public static String genProductArgs(String outTradeNo, String totalFee) {
		// With a null notify_url the field is left out of both the signature and the XML.
		return genProductArgs(outTradeNo, totalFee, null);
	}

	/** totalFee 以分计 */
	public static String genProductArgs(String outTradeNo, String totalFee, String notifyUrl) {
		// TreeMap sorts the keys, which gives the alphabetical order that sign() concatenates and
		// the XML lists.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", Constants.APP_ID);
		params.put("body", "订单支付");
		params.put("mch_id", Constants.MCH_ID);
		params.put("nonce_str", nonceStr());
		params.put("notify_url", notifyUrl);
		params.put("out_trade_no", outTradeNo);
		params.put("spbill_create_ip", "127.0.0.1");
		params.put("total_fee", totalFee);
		params.put("trade_type", "APP");
		// The signature is computed before sign is in the map. It then sorts between out_trade_no
		// and spbill_create_ip in the XML.
		params.put("sign", sign(params));
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Entries with null values get no element, in line with sign() skipping them.
			if (e.getValue() != null) {
				xml.append('<').append(e.getKey()).append('>').append(e.getValue())
						.append("</").append(e.getKey()).append('>');
			}
		}
		return xml.append("</xml>").toString();
	}

	public static void genPayReq() {
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.MCH_ID;
		// Throws NullPointerException if resultunifiedorder has never been set.
		req.prepayId = resultunifiedorder.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr();
		// Unix time in seconds, as a string.
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// These lowercase key names, not the PayReq field names, are what get signed, in sorted
		// order.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = sign(params);
	}

	/** 按参数名排序，空值不参与，末尾接 key=API_KEY，MD5 后大写 */
	private static String sign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null and empty values are skipped; for example {a=1, b=""} yields "a=1&key="
			// followed by the API key.
			if (e.getValue() != null && e.getValue().length() > 0) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		return MD5Utils.getMd5Value(sb.append("key=").append(Constants.API_KEY).toString()).toUpperCase();
	}

	private static String nonceStr() {
		// A random 64-bit number hashed with MD5Utils, so every request gets a fresh nonce.
		return MD5Utils.getMd5Value(String.valueOf(new Random().nextLong()));
	}
}

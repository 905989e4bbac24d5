// Stand-in for the Alipay demo's order helpers (not rebuilt): builds the order text; no merchant key here, so nothing is signed.
package com.alipay.sdk.pay.demo;

public class PayDemoActivity {
	public String getOrderInfo(String subject, String body, String price, String tradeNo) {
		return "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\""
				+ price + "\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}

	public String sign(String content) {
		return "";
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
}

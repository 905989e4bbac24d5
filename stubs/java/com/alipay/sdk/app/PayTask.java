// Stand-in for the Alipay SDK (not rebuilt): no payment is made; every pay answers that the user cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return "resultStatus={6001};memo={用户取消};result={}";
	}

	public String pay(String payInfo, boolean showLoading) {
		return pay(payInfo);
	}
}

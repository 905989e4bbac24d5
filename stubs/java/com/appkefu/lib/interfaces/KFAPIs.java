// Stand-in for appkefu customer-service chat (not rebuilt): no chat server; no chat opens.
package com.appkefu.lib.interfaces;

import android.content.Context;

public class KFAPIs {
	public static void visitorLogin(Context context) {
	}

	public static void checkKeFuIsOnlineAsync(String workgroup, Context context) {
	}

	public static void startChat(Context context, String workgroup, String title, String firstMessage,
			boolean b1, int i, boolean b2, boolean b3, String s) {
	}

	public static void startECChat(Context context, String workgroup, String title, String firstMessage,
			boolean b1, int i, String s1, String s2, boolean b2, boolean b3, String imageUrl, String productName,
			String price, String productId, boolean b4, String s3) {
	}
}

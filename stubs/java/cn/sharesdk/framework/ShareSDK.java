// Stand-in for ShareSDK (not rebuilt): nothing is shared or authorised; a listener hears a cancel.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}

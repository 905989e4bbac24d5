// Stand-in for ShareSDK (not rebuilt): nothing is shared or authorised; a listener hears a cancel.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
	public Wechat(Context context) {
		super("Wechat");
	}
}

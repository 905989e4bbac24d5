// Stand-in for the UBK ad SDK entry points (not rebuilt): no ads are requested or shown.
package com.evnotor.ubk.sdk.api;

import android.content.Context;

public class AdRequest {
	public AdRequest(Context context, int type, String name) {
	}

	public void setBannerType(int bannerType) {
	}
}

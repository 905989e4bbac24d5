/*
 * WebView subclass with only the XML inflation constructor, so it can be declared in layouts but
 * not created from code alone.
 */
package com.lanritix.work.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情页 (ProductWeb) 的 WebView
 */
public class YsnowWebView extends WebView {

	public YsnowWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

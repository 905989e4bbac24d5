/*
 * Plain GridView subclass with no behaviour of its own; the two constructors allow creating it in
 * code or inflating it from layout XML.
 */
package com.lanritix.support.xgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 分页的GridView（调用方只声明了它，没有用到其他方法）
 */
public class PagingGridView extends GridView {

	public PagingGridView(Context context) {
		super(context);
	}

	public PagingGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

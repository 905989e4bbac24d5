/*
 * Adapter for cashback that has already arrived; it inherits all row layout and binding from
 * BrokerageViewAdp unchanged.
 */
package com.lanritix.work.adapter;

import android.content.Context;

import com.lanritix.work.entity.Income;

import java.util.ArrayList;

/**
 * 已到账返现的列表
 */
public class PublicViewAdp extends BrokerageViewAdp {
	public PublicViewAdp(Context context, ArrayList<Income> list) {
		super(context, list);
	}
}

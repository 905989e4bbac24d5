/*
 * Adapter for cashback not yet arrived; it inherits all row layout and binding from
 * BrokerageViewAdp unchanged.
 */
package com.lanritix.work.adapter;

import android.content.Context;

import com.lanritix.work.entity.Income;

import java.util.ArrayList;

/**
 * 未到账返现的列表
 */
public class UnBrokerageViewAdp extends BrokerageViewAdp {
	public UnBrokerageViewAdp(Context context, ArrayList<Income> list) {
		super(context, list);
	}
}

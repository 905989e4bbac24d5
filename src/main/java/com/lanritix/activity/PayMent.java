/*
 * Same screen and flow as ManagePassword, with the payment title and endpoint.
 */
package com.lanritix.activity;

import com.lanritix.http.HttpHelp;

/**
 * 修改支付密码：界面和流程同 ManagePassword
 */
public class PayMent extends ManagePassword {
	{
		titleStr = "修改支付密码";
		url = HttpHelp.payment;
	}
}

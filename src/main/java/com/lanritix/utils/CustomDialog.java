/*
 * Dialog for entering a payment password that inflates a fixed layout in its constructor and keeps
 * a reference to the input field. Callers attach their own OK and cancel click handlers after
 * construction, then read the field to get the typed text.
 */
package com.lanritix.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lanritix.work.R;

/**
 * 输入支付密码的对话框：确定、取消各由调用方设定
 */
public class CustomDialog extends Dialog {
	private EditText editText;

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_paypwd_layout);
		editText = (EditText) findViewById(R.id.dialog_paypwd_edit);
	}

	/**
	 * The field is returned typed as View, so callers cast it to EditText before reading the text.
	 */
	public View getEditText() {
		return editText;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		// The button is looked up on each call, and a later call replaces the earlier listener.
		findViewById(R.id.dialog_paypwd_ok).setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		findViewById(R.id.dialog_paypwd_cancel).setOnClickListener(listener);
	}
}

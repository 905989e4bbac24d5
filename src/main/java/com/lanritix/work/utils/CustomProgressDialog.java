/*
 * Loading dialog built from the CustomDialog theme and the custom_progress_dialog layout;
 * setMessage can be chained onto the factory.
 */
package com.lanritix.work.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * Small loading dialog: a spinner above a message, in the CustomDialog style.
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomDialog);
		// The content is set in the constructor, so setMessage can find progress_dialog_msg right
		// after creation, before show.
		setContentView(R.layout.custom_progress_dialog);
	}

	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}

	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.progress_dialog_msg)).setText(message);
		// Returning this allows createDialog(ctx).setMessage(text).show() in one chain.
		return this;
	}
}

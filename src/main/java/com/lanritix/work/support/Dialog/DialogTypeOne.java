/*
 * Builds and immediately shows a one-button dialog from a message and a button label, and reports
 * the user's choice through DialogListener. Each constructor stores the listener and then calls
 * initDialogContent, which inflates the layout, fills in the text, wires the button and cancel
 * handlers, and calls show, so a new instance is already on screen.
 */
package com.lanritix.work.support.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * 单个button的dialog
 * 
 *
 */
public class DialogTypeOne {
	private Button okBtn;
	private DialogListener listener = null;
	private TextView messageText;
	private Dialog dialog;
	private Context context;
	private boolean isShowCancel = true;

	/**
	 * 一个button
	 */
	public DialogTypeOne(Context context, String message, String okTxt,
			DialogListener listener) {
		this.listener = listener;
		initDialogContent(context, message, okTxt);
	}

	/**
	 * 一个button
	 */
	public DialogTypeOne(Context context, String message, String okTxt,
			boolean isShowCancel, DialogListener listener) {
		this.listener = listener;
		this.isShowCancel = isShowCancel;
		initDialogContent(context, message, okTxt);
	}

	/**
	 * A null or empty positive label falls back to the dialog_ok_btn string resource, and a null
	 * or empty message shows blank text.
	 */
	private void initDialogContent(Context context, String message,
			String positive) {
		this.dialog = new Dialog(context, R.style.CustomDialog);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_one_layout, null);
		this.okBtn = ((Button) dialogView.findViewById(R.id.dialog_one_ok));

		this.messageText = ((TextView) dialogView
				.findViewById(R.id.dialog_one_message));

		dialog.setContentView(dialogView);

		// Touch-outside cancelling is turned off only when there is a message; without one, the
		// dialog keeps its style's default.
		if (!TextUtils.isEmpty(message)) {
			dialog.setCanceledOnTouchOutside(false);
			this.messageText.setText(message);
		} else {
			this.messageText.setText("");
		}

		if (!TextUtils.isEmpty(positive)) {
			this.okBtn.setText(positive);
		} else {
			this.okBtn.setText(context.getResources().getString(
					R.string.dialog_ok_btn));
		}

		this.okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calling dismiss does not fire the cancel listener, so an OK tap reports only
				// okClick.
				dialog.dismiss();
				if (listener != null)
					listener.okClick();
			}
		});

		// Runs only when the dialog is cancelled, for example by the back key, and reports it as
		// dissmiss.
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null)
					listener.dissmiss();
			}
		});
		this.dialog.show();
	}

	public static abstract interface DialogListener {
		public abstract void okClick();

		public abstract void dissmiss();
	}
}

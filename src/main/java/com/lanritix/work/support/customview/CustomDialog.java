/*
 * Builds and immediately shows a two-button confirm dialog and sends the user's choice to
 * DialogListener as cancelClick, okClick or dissmiss. The constructors store the listener and
 * options, then initDialogContent inflates the layout, fills in the message and button labels,
 * hides the cancel button if asked, wires the handlers and shows the dialog, so an instance is on
 * screen as soon as it is created.
 */
package com.lanritix.work.support.customview;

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
 * 自定义Dialog
 */
public class CustomDialog {
	private Button cancelBtn;
	private Button okBtn;
	private DialogListener listener = null;
	private TextView messageText;
	private Dialog dialog;
	private Context context;
	private boolean isShowCancel = true;

	/**
	 * 两个button
	 * 
	 * @param context
	 * @param message
	 * @param cancelTxt
	 * @param okTxt
	 * @param listener
	 */
	public CustomDialog(Context context, String message, String cancelTxt,
			String okTxt, DialogListener listener) {
		this.listener = listener;
		initDialogContent(context, message, cancelTxt, okTxt);
	}

	/**
	 * 两个button
	 * 
	 * @param context
	 * @param message
	 * @param cancelTxt
	 * @param okTxt
	 * @param isShowCancel
	 * @param listener
	 */
	public CustomDialog(Context context, String message, String cancelTxt,
			String okTxt, boolean isShowCancel, DialogListener listener) {
		this.listener = listener;
		// This must be set before initDialogContent runs, because that method reads the field to
		// decide whether to hide the cancel button.
		this.isShowCancel = isShowCancel;
		initDialogContent(context, message, cancelTxt, okTxt);
	}

	private void initDialogContent(Context context, String message,
			String negative, String positive) {
		this.dialog = new Dialog(context, R.style.CustomDialog);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_layout, null);
		this.okBtn = ((Button) dialogView.findViewById(R.id.dialog_ok));
		this.cancelBtn = ((Button) dialogView.findViewById(R.id.dialog_cancel));

		this.messageText = ((TextView) dialogView
				.findViewById(R.id.dialog_message));

		dialog.setContentView(dialogView);

		if (!TextUtils.isEmpty(message)) {
			dialog.setCanceledOnTouchOutside(false);
			this.messageText.setText(message);
		} else {
			this.messageText.setText("");
		}

		// When the cancel button is hidden, touch-outside cancelling is also turned off, which
		// leaves OK or the back key to close the dialog.
		if (!isShowCancel) {
			this.cancelBtn.setVisibility(View.GONE);
			this.dialog.setCanceledOnTouchOutside(false);
		}

		// Null or empty labels fall back to the dialog_cancel_btn and dialog_ok_btn string
		// resources; the cancel label is set even when that button is hidden.
		if (!TextUtils.isEmpty(negative)) {
			this.cancelBtn.setText(negative);
		} else {
			this.cancelBtn.setText(context.getResources().getString(
					R.string.dialog_cancel_btn));
		}

		if (!TextUtils.isEmpty(positive)) {
			this.okBtn.setText(positive);
		} else {
			this.okBtn.setText(context.getResources().getString(
					R.string.dialog_ok_btn));
		}

		this.cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calling dismiss does not trigger the cancel listener, so a button tap reports
				// only its own callback.
				dialog.dismiss();
				if (listener != null)
					listener.cancelClick();
			}
		});

		this.okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null)
					listener.okClick();
			}
		});

		// Runs only when the dialog is cancelled, for example by the back key, and not after
		// either button's dismiss.
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null)
					listener.dissmiss();
			}
		});
		this.dialog.show();
	}

	/**
	 * 接口回调
	 * 
	 */
	public static abstract interface DialogListener {
		public abstract void cancelClick();

		public abstract void okClick();

		public abstract void dissmiss();
	}
}

/*
 * Builds and immediately shows a modal dialog with an order text, an amount and pay and cancel
 * buttons, forwarding each button tap to a DialogListener. The buttons do not close the dialog
 * themselves, so the caller must call dissmiss(), usually from the listener. Tapping outside the
 * dialog does not close it.
 */
package com.lanritix.work.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritix.work.R;

public class Becomedialog {

	private Context context;
	private Dialog dialog;
	private Button pay;
	private Button cancel;
	private TextView order;
	private TextView money;

	private TextView messageText;
	private DialogListener listener = null;
	private boolean isShowCancel = true;

	/**
	 * okClick and cancelClick map to the pay and cancel buttons.
	 */
	public interface DialogListener {
		public void okClick();

		public void cancelClick();

		public void dissmiss();
	}

	/**
	 * Building the object shows the dialog at once, so it must be done on the UI thread with a
	 * Context that can host a window.
	 */
	public Becomedialog(Context context, String order, String money,
			DialogListener listener) {
		this.listener = listener;
		initDialogContent(context, order, money);
	}

	/**
	 * 设置dialog的布局
	 * 
	 */
	private void initDialogContent(Context context, String ordertxt, String moneytxt) {
		 dialog = new Dialog(context, R.style.CustomDialog);
		 View view = LayoutInflater.from(context).inflate(
				 R.layout.dialog_become, null);
		 order = (TextView) view.findViewById(R.id.become_order);
		 money = (TextView) view.findViewById(R.id.become_money);
		 pay = (Button) view.findViewById(R.id.become_pay);
		 cancel = (Button) view.findViewById(R.id.become_cancel);
		 order.setText(ordertxt);
		 money.setText(moneytxt);
		 dialog.setContentView(view);
		 dialog.setCanceledOnTouchOutside(false);
		 // The listener is checked for null on each tap, so a null listener makes the buttons do
		 // nothing.
		 pay.setOnClickListener(new android.view.View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 if (listener != null) {
			 listener.okClick();
		 }
		 }
		 });
		 cancel.setOnClickListener(new View.OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
		 if (listener != null) {
		 listener.cancelClick();
		 }
		 }
		 });
		 dialog.show();
	}

	/**
	 * This is the only way this class closes the dialog.
	 */
	public void dissmiss() {
		dialog.dismiss();
	}
}

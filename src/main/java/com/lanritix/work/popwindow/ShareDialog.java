/*
 * Builds and immediately shows a share dialog with three tappable rows. A tap first dismisses the
 * dialog and then calls the matching DialogListener method: WxClick, FqClick or CoClick. The
 * listener is fixed at construction and checked for null at tap time, so passing null gives a
 * dialog that only closes. show is called only during construction, so each instance appears once,
 * and showing the dialog again needs a new ShareDialog.
 */
package com.lanritix.work.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;

public class ShareDialog {
    private Context context;
    private Dialog dialog;
    private TextView messageText;
    private Button okBtn;
    /**
     * Set by either constructor; null is allowed and makes every row just close the dialog.
     */
    private DialogListener listener = null;
    private boolean isShowCancel = true;
    private LinearLayout weixin,friend,collect;

    public ShareDialog(Context context,DialogListener listener) {
        this.listener = listener;
        initDialogContent(context);
    }

    public ShareDialog(Context context, String message, String ok,
                       boolean isShowCancel, DialogListener listener) {
        this.listener = listener;
        this.isShowCancel = isShowCancel;
        initDialogContent(context);
    }

    /**
     * 初始化Dialog
     */
    private void initDialogContent(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View popView = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_layout, null);
        weixin = (LinearLayout) popView.findViewById(R.id.share_weixin);
        friend = (LinearLayout) popView.findViewById(R.id.share_friend);
        collect = (LinearLayout) popView.findViewById(R.id.share_collect);
        dialog.setContentView(popView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so anything the listener opens
                // appears with this dialog already closed.
                dialog.dismiss();
                if (listener != null) {
                    listener.WxClick();
                }
            }
        });
        friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.FqClick();
                }
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.CoClick();
                }
            }
        });
    }
    /**
     * 接口
     */
    public interface DialogListener {
        void WxClick();

        void FqClick();

        void CoClick();
    }
}

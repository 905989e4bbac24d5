/*
 * Builds and immediately shows a dialog with three tappable text entries, and passes a tap on
 * entry one, two or three to a registered PopAdapterCallBack as the number 1, 2 or 3. The
 * constructor inflates the layout and shows the dialog in one step, so the callback is registered
 * afterwards through setPopAdapterCallBackListener. Each click handler reads the callback field at
 * tap time, so a tap before registration is ignored.
 */
package com.lanritix.work.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanritix.work.R;

public class Popdialog {
    private Context context;
    private Dialog dialog;
    private TextView messageText;
    private Button okBtn;
    private DialogListener listener = null;
    private boolean isShowCancel = true;
    private TextView copy_one,copy_two,copy_three;
    /**
     * Null until setPopAdapterCallBackListener runs; all three click handlers read it when tapped.
     */
    private PopAdapterCallBack listenerPop;

    public Popdialog(Context context) {
        this.listener = listener;
        initDialogContent(context);
    }

    public Popdialog(Context context, String message, String ok,
                     boolean isShowCancel, DialogListener listener) {
        this.listener = listener;
        this.isShowCancel = isShowCancel;
        initDialogContent(context);
    } private void initDialogContent(Context context) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View popView = LayoutInflater.from(context).inflate(
                R.layout.dialog_popwindow_layout, null);
        copy_one = (TextView) popView.findViewById(R.id.dialog_copy_one);
        copy_two = (TextView) popView.findViewById(R.id.dialog_copy_two);
        copy_three = (TextView) popView.findViewById(R.id.dialog_copy_three);
        dialog.setContentView(popView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Unlike ShareDialog, a tap here does not dismiss the dialog; it stays open until the user
        // touches outside it.
        copy_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenerPop != null){
                    listenerPop.popgadapterCallBack(1);
                }
            }
        });
        copy_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenerPop != null){
                    listenerPop.popgadapterCallBack(2);
                }
            }
        });
        copy_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listenerPop != null){
                    listenerPop.popgadapterCallBack(3);
                }
            }
        });
    }

    /**
     * May be called at any time after construction; a new value, including null, applies from the
     * next tap.
     */
    public void setPopAdapterCallBackListener(PopAdapterCallBack l){
        this.listenerPop = l;
    }

    /**
     * The int is the number of the tapped entry: 1, 2 or 3.
     */
    public interface PopAdapterCallBack{
        void popgadapterCallBack(int i);
    }

    public interface DialogListener {
        void okClick();

        void dissmiss();
    }
}

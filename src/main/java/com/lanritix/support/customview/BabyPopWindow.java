/*
 * Bottom popup with a NumberPicker over the fixed MONTHS choices. The constructor builds the
 * picker and the window once, and showAsDropDown opens the window and reveals backgroundView.
 * onDismiss hides that view again however the window closes. The confirm button stores the choice
 * and notifies the listener.
 */
package com.lanritix.support.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritix.model.base.StorageData;
import com.lanritix.work.R;

/**
 * 选择分期期数：选中的期数写入 StorageData.MONTH 和 monthText，然后回调 CallBack2
 */
public class BabyPopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
	private static final int[] MONTHS = { 3, 6, 9, 12 };
	private TextView monthText;
	private View backgroundView;
	private PopupWindow popupWindow;
	private NumberPicker picker;
	private BabyPopCallBack2 listener;

	public BabyPopWindow(TextView monthText, View backgroundView, Context context, Activity activity) {
		this.monthText = monthText;
		this.backgroundView = backgroundView;
		View view = activity.getLayoutInflater().inflate(R.layout.pop_month_layout, null);
		String[] names = new String[MONTHS.length];
		// Picker values are indexes 0 to 3 labelled 3期, 6期 and so on, so getValue must be mapped
		// back through MONTHS.
		for (int i = 0; i < MONTHS.length; i++) {
			names[i] = MONTHS[i] + "期";
		}
		picker = (NumberPicker) view.findViewById(R.id.pop_month_picker);
		picker.setMinValue(0);
		picker.setMaxValue(MONTHS.length - 1);
		picker.setDisplayedValues(names);
		// Starts on the last index, so 12期 shows until the user moves the picker.
		picker.setValue(MONTHS.length - 1);
		view.findViewById(R.id.pop_month_ok).setOnClickListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);
	}

	public interface BabyPopCallBack2 {
		void CallBack2();
	}

	public void setBabypopCallBack2Listener(BabyPopCallBack2 listener) {
		this.listener = listener;
	}

	/** 在屏幕底部显示，背景变暗 */
	public void showAsDropDown(View parent) {
		// Focusable and outside-touchable are set after showing, and update applies those changes
		// to the window already on screen.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		backgroundView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismiss() {
		backgroundView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Example: picker value 1 maps to MONTHS[1] = 6, so StorageData.MONTH becomes 6 and the
		// text reads 6期.
		StorageData.MONTH = MONTHS[picker.getValue()];
		monthText.setText(StorageData.MONTH + "期");
		popupWindow.dismiss();
		if (listener != null) {
			listener.CallBack2();
		}
	}
}

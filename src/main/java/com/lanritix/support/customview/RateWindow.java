/*
 * Centered notice popup that shows backgroundView while it is open. Its only button dismisses the
 * window. onDismiss hides backgroundView again, whether the button or a touch outside closed the
 * window.
 */
package com.lanritix.support.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanritix.work.R;

/**
 * 签到成功的提示窗，点“确定”关闭
 */
public class RateWindow implements PopupWindow.OnDismissListener {
	private View backgroundView;
	private PopupWindow popupWindow;

	public RateWindow(View backgroundView, Context context, Activity activity) {
		this.backgroundView = backgroundView;
		View view = activity.getLayoutInflater().inflate(R.layout.pop_rate_layout, null);
		view.findViewById(R.id.pop_rate_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// popupWindow is assigned later in the constructor, but this code runs only on a
				// click, after construction has finished.
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);
	}

	public void showAsDropDown(View parent) {
		// The window is centered rather than placed below parent, and parent only supplies the
		// window token.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		backgroundView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDismiss() {
		backgroundView.setVisibility(View.GONE);
	}
}

/*
 * onCreate reads the title, right label and background color from the fragment arguments, and
 * initView applies them to the inflated bar. newInstance builds those arguments under the same
 * keys. onClick handles both the back icon and the right text, so the right tap reaches the
 * listener only after setRightOnClikListener has run.
 */
package com.lanritix.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * Title bar with a back icon, a title and a text on the right. Back finishes the activity; the
 * right text reports to RightOnClikListener. "编辑" and "完成" swap on each tap.
 */
public class TitleTextFragment extends ChildFragment {
	private TextView titleText;
	private TextView rightText;
	private String titleContent = "";
	private String rightContent = "";
	private String bgColor = "";
	private RightOnClikListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments the three strings stay empty. A missing bgColor key leaves the
		// background untouched, because TextUtils.isEmpty accepts null.
		if (bundle != null) {
			titleContent = bundle.getString("titleContent");
			rightContent = bundle.getString("rightContent");
			bgColor = bundle.getString("bgColor");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_title_text_fra_layout,
				container, false);
		initView(view);
		return view;
	}

	/**
	 * The returned fragment gets the arguments, not the one this method is called on. The keys
	 * must match those read in onCreate.
	 */
	public TitleTextFragment newInstance(String titleContent, String rightContent, String bgColor) {
		TitleTextFragment titleFra = new TitleTextFragment();
		Bundle bundle = new Bundle();
		bundle.putString("titleContent", titleContent);
		bundle.putString("rightContent", rightContent);
		bundle.putString("bgColor", bgColor);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	@Override
	public void initView(View v) {
		titleText = (TextView) v.findViewById(R.id.title_content_show);
		rightText = (TextView) v.findViewById(R.id.title_right_text);
		v.findViewById(R.id.title_back_img).setOnClickListener(this);
		rightText.setOnClickListener(this);
		titleText.setText(titleContent);
		rightText.setText(rightContent);
		if (!TextUtils.isEmpty(bgColor)) {
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
			v.setBackgroundColor(Color.parseColor(bgColor));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back_img) {
			getActivity().finish();
		} else if (listener != null) {
			String label = rightText.getText().toString();
			// Only these two labels toggle, and the listener receives the new label: tapping 编辑
			// shows 完成 and passes 完成. Any other label is passed unchanged.
			if (label.equals("编辑") || label.equals("完成")) {
				label = label.equals("编辑") ? "完成" : "编辑";
				rightText.setText(label);
			}
			listener.rightOnClik(label);
		}
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	public interface RightOnClikListener {
		public void rightOnClik(String str);
	}

	public void setRightOnClikListener(RightOnClikListener listener) {
		this.listener = listener;
	}
}

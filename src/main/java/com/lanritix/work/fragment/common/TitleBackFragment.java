package com.lanritix.work.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * Title bar with a back image, an optional left text, the title, an optional right text and right
 * image. Back finishes the activity; taps report to TitleOnClikListener (left: back and left text,
 * middle: title, right: right text and right image). Shares its layout with
 * com.lanritix.fragment.common.TitleBackFragment.
 */
public class TitleBackFragment extends Fragment implements View.OnClickListener {
	private TitleOnClikListener listener;

	public TitleBackFragment newInstance(String leftContent, String titleContent,
			String rightContent, String bgColor) {
		return newInstance(leftContent, 0, titleContent, rightContent, 0, bgColor);
	}

	/** leftRes 0 keeps the layout's back image; rightRes 0 shows no right image. */
	public TitleBackFragment newInstance(String leftContent, int leftRes, String titleContent,
			String rightContent, int rightRes, String bgColor) {
		TitleBackFragment titleFra = new TitleBackFragment();
		Bundle bundle = new Bundle();
		bundle.putString("leftContent", leftContent);
		bundle.putInt("leftRes", leftRes);
		bundle.putString("titleContent", titleContent);
		bundle.putString("rightContent", rightContent);
		bundle.putInt("rightRes", rightRes);
		bundle.putString("bgColor", bgColor);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		View v = inflater.inflate(R.layout.common_title_image_fra_layout, container, false);
		ImageView back = (ImageView) v.findViewById(R.id.title_back_img);
		ImageView rightImg = (ImageView) v.findViewById(R.id.title_right_1_img);
		v.findViewById(R.id.title_right_2_img).setVisibility(View.GONE);
		v.findViewById(R.id.title_right_3_img).setVisibility(View.GONE);
		if (bundle.getInt("leftRes") != 0) {
			back.setImageResource(bundle.getInt("leftRes"));
		}
		if (bundle.getInt("rightRes") == 0) {
			rightImg.setVisibility(View.GONE);
		} else {
			rightImg.setImageResource(bundle.getInt("rightRes"));
		}
		showText(v, R.id.title_left_text, bundle.getString("leftContent"));
		showText(v, R.id.title_content_show, bundle.getString("titleContent"));
		showText(v, R.id.title_right_text, bundle.getString("rightContent"));
		String bgColor = bundle.getString("bgColor");
		if (!TextUtils.isEmpty(bgColor)) {
			v.setBackgroundColor(Color.parseColor(bgColor));
		}
		back.setOnClickListener(this);
		rightImg.setOnClickListener(this);
		return v;
	}

	/** A non-empty text is shown and its view made visible and clickable. */
	private void showText(View v, int id, String text) {
		if (!TextUtils.isEmpty(text)) {
			TextView textView = (TextView) v.findViewById(id);
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
			textView.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_back_img) {
			getActivity().finish();
		}
		if (listener == null) {
			return;
		}
		if (id == R.id.title_back_img || id == R.id.title_left_text) {
			listener.onClikLeft();
		} else if (id == R.id.title_content_show) {
			listener.onClikMiddle();
		} else {
			listener.onClikRight();
		}
	}

	public interface TitleOnClikListener {
		public void onClikLeft();

		public void onClikMiddle();

		public void onClikRight();
	}

	public void setTitleOnClikListener(TitleOnClikListener listener) {
		this.listener = listener;
	}
}

package com.lanritix.work.fragment.common;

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
 * Title bar of the main tabs: a left text, the title and a right text, without a back action.
 * Shares its layout with com.lanritix.fragment.common.TitleTextFragment; the left text replaces
 * that layout's back arrow, so an empty one leaves no arrow.
 */
public class TitleTextFragment extends Fragment {

	public TitleTextFragment newInstance(String leftContent, String titleContent,
			String rightContent, String bgColor) {
		TitleTextFragment titleFra = new TitleTextFragment();
		Bundle bundle = new Bundle();
		bundle.putString("leftContent", leftContent);
		bundle.putString("titleContent", titleContent);
		bundle.putString("rightContent", rightContent);
		bundle.putString("bgColor", bgColor);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		View v = inflater.inflate(R.layout.common_title_text_fra_layout, container, false);
		((TextView) v.findViewById(R.id.title_back_img)).setText(bundle.getString("leftContent"));
		((TextView) v.findViewById(R.id.title_content_show)).setText(bundle.getString("titleContent"));
		((TextView) v.findViewById(R.id.title_right_text)).setText(bundle.getString("rightContent"));
		String bgColor = bundle.getString("bgColor");
		if (!TextUtils.isEmpty(bgColor)) {
			v.setBackgroundColor(Color.parseColor(bgColor));
		}
		return v;
	}
}

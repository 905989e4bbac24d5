/*
 * Title bar with a back image that closes the host activity, a title text, an optional background
 * colour and up to three right-hand images. newInstance packs these into arguments, onCreate reads
 * them back, and onCreateView inflates the layout and lets initView apply them. Taps on the right
 * images go to a RightOnClickListener.
 */
package com.lanritix.fragment.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;

public class TitleBackFragment extends ChildFragment implements View.OnClickListener {
	private ImageView titleBack;
	private TextView titleText;
	private ImageView rightImg1;
	private ImageView rightImg2;
	private ImageView rightImg3;
	private LinearLayout title_fragment_bg;
	private String titleContent = "";
	private String bgColor = "";
	private RightOnClickListener listener;
	private int rightRes1 = 0;
	private int rightRes2 = 0;
	/**
	 * This start value is kept only when no arguments are set; any argument Bundle overwrites all
	 * three image ids.
	 */
	private int rightRes3 = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			titleContent = bundle.getString("titleContent");
			bgColor = bundle.getString("bgColor");
			rightRes1 = bundle.getInt("rightRes1");
			rightRes2 = bundle.getInt("rightRes2");
			// getInt returns 0 for a missing key. A fragment built by the two-argument newInstance
			// therefore reads 0 for all three ids, and initView hides every right image.
			rightRes3 = bundle.getInt("rightRes3");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with the container but attachToRoot false takes the layout params from the
		// parent and leaves attaching to the fragment manager.
		View view = inflater.inflate(R.layout.common_title_image_fra_layout,
				container, false);
		initView(view);
		return view;
	}

	public TitleBackFragment newInstance(String titleContent, String bgColor) {
		TitleBackFragment titleFra = new TitleBackFragment();
		Bundle bundle = new Bundle();
		bundle.putString("titleContent", titleContent);
		bundle.putString("bgColor", bgColor);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	public TitleBackFragment newInstance(String titleContent, String bgColor,
			int rightRes1, int rightRes2, int rightRes3) {
		TitleBackFragment titleFra = new TitleBackFragment();
		Bundle bundle = new Bundle();
		bundle.putString("titleContent", titleContent);
		bundle.putString("bgColor", bgColor);
		bundle.putInt("rightRes1", rightRes1);
		bundle.putInt("rightRes2", rightRes2);
		bundle.putInt("rightRes3", rightRes3);
		titleFra.setArguments(bundle);
		return titleFra;
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void initView(View v) {
		titleBack = (ImageView) v.findViewById(R.id.title_back_img);
		titleText = (TextView) v.findViewById(R.id.title_content_show);
		rightImg1 = (ImageView) v.findViewById(R.id.title_right_1_img);
		rightImg2 = (ImageView) v.findViewById(R.id.title_right_2_img);
		rightImg3 = (ImageView) v.findViewById(R.id.title_right_3_img);
		title_fragment_bg = (LinearLayout) v
				.findViewById(R.id.title_fragment_bg);
		titleBack.setOnClickListener(this);
		rightImg1.setOnClickListener(this);
		rightImg2.setOnClickListener(this);
		rightImg3.setOnClickListener(this);
		if (!TextUtils.isEmpty(titleContent)) {
			titleText.setText(titleContent);
		}
		if (!TextUtils.isEmpty(bgColor)) {
			// Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
			// for a string it cannot parse, so bgColor must be a valid colour string.
			title_fragment_bg.setBackgroundColor(Color.parseColor(bgColor));
		}
		// An id of 0 hides the image with GONE, so it takes no space. For example,
		// newInstance("Orders", "#ffffff", 0, 0, icon) shows only the rightmost image.
		if (rightRes1 == 0) {
			rightImg1.setVisibility(View.GONE);
		} else {
			rightImg1.setImageResource(rightRes1);
		}
		if (rightRes2 == 0) {
			rightImg2.setVisibility(View.GONE);
		} else {
			rightImg2.setImageResource(rightRes2);
		}
		if (rightRes3 == 0) {
			rightImg3.setVisibility(View.GONE);
		} else {
			rightImg3.setImageResource(rightRes3);
		}
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			// This closes the whole host activity rather than popping a fragment back stack.
			getActivity().finish();
			break;
		case R.id.title_right_1_img:
			// Taps on the right images do nothing until setRightOnClickListener is called; the
			// listener is read at tap time.
			if (listener != null) {
				listener.rightOnClikLeft();
			}
			break;
		case R.id.title_right_2_img:
			if (listener != null) {
				listener.rightOnClikMiddle();
			}
			break;
		case R.id.title_right_3_img:
			if (listener != null) {
				listener.rightOnClikRight();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The left, middle and right callbacks match the first, second and third right-hand images.
	 */
	public interface RightOnClickListener {
		public void rightOnClikLeft();

		public void rightOnClikMiddle();

		public void rightOnClikRight();
	}

	public void setRightOnClickListener(RightOnClickListener listener) {
		this.listener = listener;
	}

}

package com.lanritix.work.slidingplay;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 
 * 描述:自动轮播的ViewPager，底部显示页码圆点.
 */
public class AbSlidingPlayView extends FrameLayout {

	private ViewPager mViewPager;
	private LinearLayout mDotLayout;
	private ArrayList<View> mViews = new ArrayList<View>();
	private AbOnItemClickListener mOnItemClickListener;
	private AbOnChangeListener mOnChangeListener;
	/** 轮播方式：1 循环播放，其他 到两头后往回播放 */
	private int mPlayType;
	private int mSleepTime = 5000;
	private boolean mPlaying, mForward = true;

	private Runnable mPlayRunnable = new Runnable() {
		@Override
		public void run() {
			int count = mViews.size();
			if (count > 1) {
				int current = mViewPager.getCurrentItem();
				int next;
				if (mPlayType == 1) {
					next = (current + 1) % count;
				} else {
					if (current >= count - 1) mForward = false;
					else if (current <= 0) mForward = true;
					next = mForward ? current + 1 : current - 1;
				}
				mViewPager.setCurrentItem(next, true);
			}
			postDelayed(this, mSleepTime);
		}
	};

	public AbSlidingPlayView(Context context) {
		this(context, null);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = mViews.get(position);
				if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
				if (mOnChangeListener != null) mOnChangeListener.onChange(position);
			}
		});
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDotLayout = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(mDotLayout, lp);
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/** 用这组View替换轮播的内容. */
	public void addViews(ArrayList<View> views) {
		mViews.clear();
		mViews.addAll(views);
		mDotLayout.removeAllViews();
		for (int i = 0; i < mViews.size(); i++) {
			final int position = i;
			mViews.get(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) mOnItemClickListener.onClick(position);
				}
			});
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
			dotLp.setMargins(dp(3), 0, dp(3), 0);
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			dot.setBackgroundDrawable(shape);
			mDotLayout.addView(dot, dotLp);
		}
		mViewPager.getAdapter().notifyDataSetChanged();
		mViewPager.setCurrentItem(0, false);
		selectDot(mViewPager.getCurrentItem());
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDotLayout.getChildCount(); i++) {
			((GradientDrawable) mDotLayout.getChildAt(i).getBackground())
					.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
		}
	}

	public void setPlayType(int playType) {
		mPlayType = playType;
	}

	public void setSleepTime(int sleepTime) {
		mSleepTime = sleepTime;
	}

	public void startPlay() {
		mPlaying = true;
		removeCallbacks(mPlayRunnable);
		postDelayed(mPlayRunnable, mSleepTime);
	}

	public void setOnItemClickListener(AbOnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public void setOnPageChangeListener(AbOnChangeListener l) {
		mOnChangeListener = l;
	}

	// 手指按住时暂停轮播
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			removeCallbacks(mPlayRunnable);
		} else if (mPlaying && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			startPlay();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mPlaying) startPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mPlayRunnable);
		super.onDetachedFromWindow();
	}
}

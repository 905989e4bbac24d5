/*
 * Shows one card per adapter getCount() over a longer run of getShowCount() items and, when a
 * horizontal swipe ends, moves the shared start mFirst and rebinds each card in place, offering
 * its old view to getView for reuse. A card's click reports mFirst plus its slot, read when the
 * click happens.
 */
package com.lanritix.work.slidingplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 
 * 描述:横向滑动的一排卡片。同时显示getCount()张卡片，左右滑动时在getShowCount()项数据里移动，
 * 卡片View重复使用（getView的convertView）.
 */
public class THorizontalSlidingView extends LinearLayout {

	public interface OnItemClickListener {
		public void onItemClick(int position, View view);
	}

	public static abstract class BaseAdapterHorizontalSlidingView {
		/** 同时显示的卡片数 */
		public abstract int getCount();

		public abstract View getView(int position, View convertView, THorizontalSlidingView horizontalSlidingView);

		/** 可以滑动查看的数据总数 */
		public abstract int getShowCount();
	}

	private BaseAdapterHorizontalSlidingView mAdapter;
	private OnItemClickListener mListener;
	private int mFirst; // 第一张卡片对应的数据位置
	private float mDownX;
	private int mTouchSlop;

	public THorizontalSlidingView(Context context) {
		this(context, null);
	}

	public THorizontalSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mListener = l;
	}

	public void setAdapter(BaseAdapterHorizontalSlidingView adapter) {
		mAdapter = adapter;
		mFirst = 0;
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			bindView(null, i);
		}
	}

	private void bindView(View old, final int index) {
		View view = mAdapter.getView(mFirst + index, old, this);
		if (view != old) {
			if (old != null) removeViewAt(index);
			addView(view, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) mListener.onItemClick(mFirst + index, v);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// DOWN is recorded here because once a later MOVE is intercepted, onTouchEvent sees no
		// DOWN, yet dx is measured from this x; until the slop is passed, taps still reach the
		// cards.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mAdapter != null && getChildCount() > 0) {
			// 滑过一张卡片的宽度移动一项，至少移动一项
			float dx = mDownX - ev.getX();
			// Example: with cards 200 px wide, a 250 px swipe left gives dx 250 and step
			// round(1.25) = 1; a 60 px swipe past the slop rounds to 0 and is raised to 1 on the
			// next line.
			int step = Math.round(dx / getChildAt(0).getWidth());
			if (step == 0 && Math.abs(dx) > mTouchSlop) step = dx > 0 ? 1 : -1;
			// Keeps the last card on a real item: with 10 items and 3 cards, mFirst 6 and step 2
			// give min(7, 8) = 7, and fewer items than cards clamp to 0.
			int first = Math.max(0, Math.min(mAdapter.getShowCount() - getChildCount(), mFirst + step));
			if (first != mFirst) {
				mFirst = first;
				for (int i = 0; i < getChildCount(); i++) bindView(getChildAt(i), i);
			}
		}
		return true;
	}
}

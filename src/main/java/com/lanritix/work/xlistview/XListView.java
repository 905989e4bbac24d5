/*
 * Adds pull-to-refresh and load-more to a ListView. The header text grows with a downward drag at
 * the top, and releasing it past mContentHeight calls onRefresh. Load-more fires on a scroll to
 * the end, on an upward drag of that length at the last row, or on a footer tap. The flags block
 * repeat calls until the owner calls stopRefresh or stopLoadMore.
 */
package com.lanritix.work.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部和底部在代码里生成，占列表的第一行和最后一行。
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListener;
	private OnScrollListener mScrollListener;
	private LinearLayout mHeader;
	private TextView mHeaderText, mFooterText;
	/**
	 * Refresh starts enabled. Load-more starts disabled, with its footer hidden, until
	 * setPullLoadEnable(true).
	 */
	private boolean mRefreshEnable = true, mLoadEnable = false;
	/**
	 * mRefreshing and mLoading block repeat triggers until the matching stop call. mPulling marks
	 * a gesture that moved the header.
	 */
	private boolean mRefreshing, mLoading, mPulling;
	private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Release threshold and the height the header holds while refreshing: 50 dp in pixels.
	 */
	private int mContentHeight;
	/**
	 * mLastY holds the previous raw Y. mPullUp adds up upward movement made while the last row is
	 * visible.
	 */
	private float mLastY, mPullUp;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// For example, 50 dp at density 2.0 gives 100 px.
		mContentHeight = (int) (50 * getResources().getDisplayMetrics().density);
		mHeader = new LinearLayout(context);
		mHeader.setGravity(Gravity.BOTTOM);
		// A list row of height 0 is measured at its natural size, so the row wraps the text and
		// the text's own height is what the pull changes.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mHeaderText = newText(context, "下拉刷新");
		mHeaderText.getLayoutParams().height = 0;
		mHeader.addView(mHeaderText);
		// false makes the header row unselectable, so it is not treated as a clickable item.
		addHeaderView(mHeader, null, false);
		LinearLayout footer = new LinearLayout(context);
		mFooterText = newText(context, "查看更多");
		// GONE so the footer row takes no height until load-more is enabled.
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText);
		addFooterView(footer, null, false);
		// This goes through super because the override below only stores the caller's listener;
		// this wrapper passes every event on to it.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
				if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// 用户滑动到底部时加载更多
				if (mScrollState != SCROLL_STATE_IDLE && first + visible >= total
						&& total > getHeaderViewsCount() + getFooterViewsCount()) {
					// Fires only during a user scroll with the last row visible and at least one
					// data row. With only the header and footer (total 2), it never fires.
					startLoadMore();
				}
				if (mScrollListener != null) mScrollListener.onScroll(view, first, visible, total);
			}
		});
	}

	private TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	private void setHeaderHeight(int height) {
		// Clamped so an upward drag cannot push the height below zero.
		mHeaderText.getLayoutParams().height = Math.max(0, height);
		mHeaderText.requestLayout();
	}

	private void startLoadMore() {
		// Ignored while disabled or while a load is still in progress.
		if (!mLoadEnable || mLoading) return;
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts with no pull-up and no header pull.
			mLastY = ev.getRawY();
			mPullUp = 0;
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Change since the previous event, positive downward. Raw Y is not affected by the
			// list's own scrolling.
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderText.getLayoutParams().height;
			// Pulling applies at the top of the list, while the header is open or on a downward
			// move, so dragging back up shrinks it.
			if (mRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Resisted pull: a 90 px drag adds 50 px of header height.
				height += (int) (dy / 1.8f);
				setHeaderHeight(height);
				mHeaderText.setText(height > mContentHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list pinned to its first row while the header changes size.
				setSelection(0);
				mPulling = true;
				// Consuming the move stops the list from scrolling under the finger during a pull.
				return true;
			}
			// Only upward moves (dy < 0) made at the last row count toward a pull-up.
			if (dy < 0 && getLastVisiblePosition() == getCount() - 1) mPullUp -= dy;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past the threshold the header snaps to mContentHeight and the refresh starts. With a
			// 100 px threshold, a release at 120 px refreshes and one at 80 px collapses.
			if (!mRefreshing && mHeaderText.getLayoutParams().height > mContentHeight) {
				mRefreshing = true;
				setHeaderHeight(mContentHeight);
				mHeaderText.setText("正在加载...");
				if (mListener != null) mListener.onRefresh();
			} else if (!mRefreshing) {
				// During a refresh the header stays open until stopRefresh closes it.
				setHeaderHeight(0);
			}
			// An upward drag longer than mContentHeight at the end also loads more.
			if (mPullUp > mContentHeight) startLoadMore();
			// 拉过头部的手势不再当作点击
			if (mPulling) ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the listener for the internal wrapper to forward to instead of replacing it, so
		// load-more on scroll keeps working.
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		// INVISIBLE hides the text but keeps its current height in the layout.
		mHeaderText.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		// Also shows or hides the footer, so a tap on it cannot start a load while disabled.
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls are harmless.
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderText.setText("下拉刷新");
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		// Resets only a running load; the footer stays visible and can start the next one.
		if (mLoading) {
			mLoading = false;
			mFooterText.setText("查看更多");
		}
	}
}

/*
 * Withdrawal screen with two tabs, CommonFragment at page 0 and GsouFragment at page 1, paged by a
 * ViewPager. The tab labels and the pager drive each other: tapping a label sets the pager's
 * current page, and the page-change listener then colors the selected label and its underline
 * orange and the other label dark with a gray line. No data is loaded here, since requestData and
 * setData are empty.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.fragment.withdraw.CommonFragment;
import com.lanritix.work.fragment.withdraw.GsouFragment;

import java.util.ArrayList;

public class TxActivity extends ParentFragmentActivity {

	private View common_view, gsou_view;
	private TextView common, gsou;
	private TitleBackFragment titleBackFragment;
	private ViewPager pager;
	private CommonFragment commonFragment;
	private GsouFragment gsouFragment;
	/**
	 * Pages in tab order; its indexes must match the cases in onClick and onPageSelected (0
	 * common, 1 gsou).
	 */
	private ArrayList<Fragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tx);
		initView();
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("", "提现", "", "");
		addTitleFragment(titleBackFragment);
		pager = (ViewPager) findViewById(R.id.tx_viewpager);
		common = (TextView) findViewById(R.id.tx_common);
		gsou = (TextView) findViewById(R.id.tx_gsou);
		common_view = findViewById(R.id.tx_common_view);
		gsou_view = findViewById(R.id.tx_gsou_view);
		common.setOnClickListener(this);
		gsou.setOnClickListener(this);
		list = new ArrayList<Fragment>();
		commonFragment = new CommonFragment();
		gsouFragment = new GsouFragment();
		list.add(commonFragment);
		list.add(gsouFragment);
		// The adapter reads list, so list is filled before the adapter is created.
		Txadapter adapter = new Txadapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Registered after setAdapter and fired only on page changes, so the colors shown for the
		// first page come from the layout, not from this listener.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					gsou.setTextColor(getResources().getColor(R.color.heise));
					gsou_view.setBackgroundResource(R.color.gray);
					common.setTextColor(getResources().getColor(R.color.orange));
					common_view.setBackgroundResource(R.color.orange);
					break;
				case 1:
					common.setTextColor(getResources().getColor(R.color.heise));
					common_view.setBackgroundResource(R.color.gray);
					gsou.setTextColor(getResources().getColor(R.color.orange));
					gsou_view.setBackgroundResource(R.color.orange);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tx_common:
			// Selecting a page this way also fires onPageSelected when the page actually changes,
			// which recolors the labels.
			pager.setCurrentItem(0);
			break;
		case R.id.tx_gsou:
			pager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData(boolean isShow) {

	}

	/**
	 * Serves the two prebuilt fragments from list instead of creating new ones; as an inner class
	 * it reads the activity's list directly.
	 */
	class Txadapter extends FragmentStatePagerAdapter {

		public Txadapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			// Two pages, from the two entries added in initView.
			return list.size();
		}
	}
}

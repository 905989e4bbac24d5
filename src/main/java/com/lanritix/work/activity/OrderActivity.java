/*
 * Shows the user's orders as five swipeable pages (all, unpaid, unsent, sent and finished) in a
 * ViewPager under a row of five tab labels. initView builds the five fragments into list in that
 * order, hands them to an inner FragmentStatePagerAdapter, and registers a page-change listener
 * that recolors the tabs. Tapping a label moves the pager to that label's index and the selection
 * listener then highlights it, so labels and pages stay in step only while both follow the same
 * index order. The starting page comes from the int extra "type".
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.adapter.OrderAdapter;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.fragment.order.OrderAllFragment;
import com.lanritix.work.fragment.order.OrderFinishFragment;
import com.lanritix.work.fragment.order.OrderSendFragment;
import com.lanritix.work.fragment.order.OrderUnpayFragment;
import com.lanritix.work.fragment.order.OrderUnsendFragment;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;// 头部
	private ViewPager pager;

	private OrderAdapter adapter;
	private ListView listView;
	private TextView alltxt;
	private TextView finish;
	private TextView send;
	private TextView unsend;
	private TextView unpaytxt;
	private View allshow;
	private View finishshow;
	private View sendshow;
	private View unpayshow;
	private View unsendshow;

	/**
	 * Index of the page to open first, read from the "type" extra; 0 when the extra is absent.
	 */
	private int num;
	
	private OrderAllFragment allFragment;
	private OrderFinishFragment finishFragment;
	private OrderSendFragment sendFragment;
	private OrderUnpayFragment unpayFragment;
	private OrderUnsendFragment unsendFragment;
	
	private ArrayList<Fragment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		intent = getIntent();
		// Example: type=3 opens the sent page; a missing extra or 0 leaves the pager on its first
		// page.
		num  = intent.getIntExtra("type", 0);
		initView();
		// setData runs after initView so the pager and its listener already exist; page 0 is
		// skipped because the pager starts there.
		if (num != 0) {
			setData();
		}
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment()
				.newInstance("", "我的订单", "", "");
		addTitleFragment(titleBackFragment);
		pager = (ViewPager) findViewById(R.id.order_pager);
		alltxt = (TextView) findViewById(R.id.order_alltxt);
		unpaytxt = (TextView) findViewById(R.id.order_unpaytxt);
		unsend = (TextView) findViewById(R.id.order_unsendtxt);
		send = (TextView) findViewById(R.id.order_sendtxt);
		finish = (TextView) findViewById(R.id.order_finishtxt);
		allshow = findViewById(R.id.show_all);
		unpayshow = findViewById(R.id.show_unpay);
		unsendshow = findViewById(R.id.show_unsend);
		sendshow = findViewById(R.id.show_send);
		finishshow = findViewById(R.id.show_finish);
		alltxt.setOnClickListener(this);
		unpaytxt.setOnClickListener(this);
		unsend.setOnClickListener(this);
		send.setOnClickListener(this);
		finish.setOnClickListener(this);
		// A fragment's position in list is the page index used by onClick, onPageSelected and the
		// type extra: 0 all, 1 unpaid, 2 unsent, 3 sent, 4 finished.
		list = new ArrayList<>();
		allFragment = new OrderAllFragment();
		unpayFragment = new OrderUnpayFragment();
		unsendFragment = new OrderUnsendFragment();
		sendFragment = new OrderSendFragment();
		finishFragment = new OrderFinishFragment();
		list.add(allFragment);
		list.add(unpayFragment);
		list.add(unsendFragment);
		list.add(sendFragment);
		list.add(finishFragment);
		// The adapter reads list on every call, so list must be filled before the pager is given
		// the adapter.
		Orderadapter adapter = new Orderadapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The listener is registered before setData is called in onCreate, so the page jump made
		// there also recolors the tabs.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					alltxt.setTextColor(getResources().getColor(R.color.zise));
					allshow.setBackgroundResource(R.color.zise);
					unpaytxt.setTextColor(getResources().getColor(
							R.color.heise));
					unpayshow.setBackgroundResource(R.color.white);
					unsend.setTextColor(getResources()
							.getColor(R.color.heise));
					unsendshow.setBackgroundResource(R.color.white);
					send.setTextColor(getResources().getColor(R.color.heise));
					sendshow.setBackgroundResource(R.color.white);
					finish.setTextColor(getResources().getColor(R.color.heise));
					finishshow.setBackgroundResource(R.color.white);
					break;
				case 1:
					alltxt.setTextColor(getResources().getColor(R.color.heise));
					allshow.setBackgroundResource(R.color.white);
					unpaytxt.setTextColor(getResources().getColor(R.color.zise));
					unpayshow.setBackgroundResource(R.color.zise);
					unsend.setTextColor(getResources()
							.getColor(R.color.heise));
					unsendshow.setBackgroundResource(R.color.white);
					send.setTextColor(getResources().getColor(R.color.heise));
					sendshow.setBackgroundResource(R.color.white);
					finish.setTextColor(getResources().getColor(R.color.heise));
					finishshow.setBackgroundResource(R.color.white);
					break;
				case 2:

					alltxt.setTextColor(getResources().getColor(R.color.heise));
					allshow.setBackgroundResource(R.color.white);
					unpaytxt.setTextColor(getResources().getColor(
							R.color.heise));
					unpayshow.setBackgroundResource(R.color.white);
					unsend.setTextColor(getResources()
							.getColor(R.color.zise));
					unsendshow.setBackgroundResource(R.color.zise);
					send.setTextColor(getResources().getColor(R.color.heise));
					sendshow.setBackgroundResource(R.color.white);
					finish.setTextColor(getResources().getColor(R.color.heise));
					finishshow.setBackgroundResource(R.color.white);
					break;
				case 3:
					alltxt.setTextColor(getResources().getColor(R.color.heise));
					allshow.setBackgroundResource(R.color.white);
					unpaytxt.setTextColor(getResources().getColor(
							R.color.heise));
					unpayshow.setBackgroundResource(R.color.white);
					unsend.setTextColor(getResources()
							.getColor(R.color.heise));
					unsendshow.setBackgroundResource(R.color.white);
					send.setTextColor(getResources().getColor(R.color.zise));
					sendshow.setBackgroundResource(R.color.zise);
					finish.setTextColor(getResources().getColor(R.color.heise));
					finishshow.setBackgroundResource(R.color.white);
					break;
				case 4:
					alltxt.setTextColor(getResources().getColor(R.color.heise));
					allshow.setBackgroundResource(R.color.white); 
					unpaytxt.setTextColor(getResources().getColor(
							R.color.heise));
					unpayshow.setBackgroundResource(R.color.white);
					unsend.setTextColor(getResources()
							.getColor(R.color.heise));
					unsendshow.setBackgroundResource(R.color.white);
					send.setTextColor(getResources().getColor(R.color.heise));
					sendshow.setBackgroundResource(R.color.white);
					finish.setTextColor(getResources().getColor(R.color.zise));
					finishshow.setBackgroundResource(R.color.zise);
					break;
				// A position beyond 4 leaves all tab colors as they were.
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_alltxt:
			pager.setCurrentItem(0);
			break;
		case R.id.order_unpaytxt:
			pager.setCurrentItem(1);
			break;
		case R.id.order_unsendtxt:
			pager.setCurrentItem(2);
			break;
		case R.id.order_sendtxt:
			pager.setCurrentItem(3);
			break;
		case R.id.order_finishtxt:
			pager.setCurrentItem(4);
			break;
		}
	}

	@Override
	public void setData() {
		// Jumps to the page given by the type extra.
		pager.setCurrentItem(num);
		
	}

	@Override
	public void requestData(boolean isShow) {

	}

	/**
	 * Pages are the ready-made fragments held in list rather than new ones built per position;
	 * getCount follows the list size, five here.
	 */
	class Orderadapter extends FragmentStatePagerAdapter {
		public Orderadapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public void showFragment(Fragment fragment) {
		pager.setCurrentItem(0);
	}
}

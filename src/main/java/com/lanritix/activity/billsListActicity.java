/*
 * Bills screen, where two signed requests carrying the user ID run on open. NewpayBill fills the
 * current bill header and its detail list. payBill fills the history list, whose rows open
 * UserCenterCouponActivity titled with that bill's number. The repay button sends the current
 * bill's amount to Repayment.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.NewBillAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.bills.paybill;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单：最新账单 NewpayBill 及其明细，历史账单 payBill（点开看明细），还款
 */
public class billsListActicity extends ParentFragmentActivity {
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;
	private TextView billSn, amount;
	private ListView newList, oldList;
	/**
	 * Current bill items; element 0 supplies the header number, the amount and the repay amount.
	 */
	private List<paybill> newBill = new ArrayList<paybill>();
	/**
	 * History bills, in the same order as the rows built by setData, so a row position indexes
	 * this list directly.
	 */
	private List<paybill> dataList = new ArrayList<paybill>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bills_list_layout);
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		requestData();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("我的账单", "", null), R.id.title_fragment_content);
		billSn = (TextView) findViewById(R.id.bills_sn);
		amount = (TextView) findViewById(R.id.bills_amount);
		newList = (ListView) findViewById(R.id.bills_new_listview);
		oldList = (ListView) findViewById(R.id.bills_old_listview);
		findViewById(R.id.bills_repay).setOnClickListener(this);
		oldList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, UserCenterCouponActivity.class);
				intent.putExtra("title", dataList.get(position).getYqbbillsn());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the repay button uses this listener; without a loaded current bill there is nothing
		// to pay and get(0) would have no element.
		if (newBill.isEmpty()) {
			Utils.newInstance().showToast(context, "暂无账单");
			return;
		}
		Intent intent = new Intent(context, Repayment.class);
		intent.putExtra("numb", newBill.get(0).getAmount());
		startActivity(intent);
	}

	/**
	 * A fresh object per call gives each of the two requests its own body; both carry userID, time
	 * and the MD5 of "time=<time>&key=<API_KEY>".
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		return params;
	}

	@Override
	public void requestData() {
		httpHelp.doRequest(HttpHelp.NewpayBill, params(), true, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				List<paybill> fromJson = GsonHelp.newInstance().fromJson(result, new TypeToken<List<paybill>>() {
				}.getType());
				// A null or empty list shows the no-bill text and leaves the amount and the detail
				// list unset, and newBill stays empty for the repay check.
				if (fromJson == null || fromJson.isEmpty()) {
					billSn.setText("暂无账单");
				} else {
					// Appended, not replaced; requestData runs once, from onCreate.
					newBill.addAll(fromJson);
					billSn.setText(newBill.get(0).getYqbbillsn() + "期账单");
					amount.setText("￥" + newBill.get(0).getAmount());
					newList.setAdapter(new NewBillAdp(context, newBill));
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
		httpHelp.doRequest(HttpHelp.payBill, params(), false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				List<paybill> fromJson = GsonHelp.newInstance().fromJson(result, new TypeToken<List<paybill>>() {
				}.getType());
				// A null parse still reaches setData, which then shows an empty history list.
				if (fromJson != null) {
					dataList.addAll(fromJson);
				}
				setData();
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@Override
	public void setData() {
		List<String> names = new ArrayList<String>();
		for (paybill bill : dataList) {
			// Each row reads "<bill number>期账单    ￥<amount>"; e.g. bill 202 with amount 50 gives
			// "202期账单    ￥50".
			names.add(bill.getYqbbillsn() + "期账单    ￥" + bill.getAmount());
		}
		oldList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}

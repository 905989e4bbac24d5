/*
 * Runs a checkout screen for the Person items passed in the "data" intent extra. It lists them,
 * totals their price, loads the user's address from the server and submits the order. Each request
 * uses the base-class fields params, httpHelp and gson, and is signed with an MD5 of the time and
 * API key. The parsed reply is kept in data, which the pay button reads. Returning sub-screens
 * drive onActivityResult, which refreshes the address or finishes payment and closes.
 */
package com.lanritix.work.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AccountViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Data;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.work.support.customview.CustomListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

public class AccountActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private CustomListView listView;
	private UserData userData;
	private LinearLayout addline, addressline;
	private TextView address, phone, name, money, allmoney;
	private AccountViewAdp adapter;
	private ArrayList<Person> dataList;
	/**
	 * Last parsed server reply. It is written by both requestData and requestApply and read by the
	 * pay button, which does nothing while it is null.
	 */
	private Result data, fromJson;
	private Data List;
	private DBManager dbManager;
	/**
	 * Running total built by setData. It starts from the field default 0 and is sent with the
	 * order.
	 */
	private float Allprice;
	private int Num;
	/**
	 * JSON of dataList. It is set on each pay click before requestApply sends it as "product".
	 */
	private String result;
	private TextView pay;
	/**
	 * Order id from a successful order reply, sent again by request() after payment.
	 */
	private String orderid;
	/**
	 * Address id taken from the address reply or from the picker's result, and sent with the
	 * order.
	 */
	private String addressID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		userData = UserData.saveGetUserData(context);
		intent = getIntent();
		// Must be read before initView and setData, because the adapter is built on this list and
		// setData walks it without a null check.
		dataList = (ArrayList<Person>) intent.getSerializableExtra("data");
		initView();
		requestData(true);
		setData();
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "", "", "");
		addTitleFragment(titleBackFragment);
		dbManager = new DBManager(context);
		listView = (CustomListView) findViewById(R.id.account_listView);
		adapter = new AccountViewAdp(context, dataList);
		listView.setAdapter(adapter);
		addressline = (LinearLayout) findViewById(R.id.account_address_line);
		addline = (LinearLayout) findViewById(R.id.account_add_line);
		address = (TextView) findViewById(R.id.account_address);
		phone = (TextView) findViewById(R.id.account_phone);
		name = (TextView) findViewById(R.id.account_name);
		money = (TextView) findViewById(R.id.account_money);
		allmoney = (TextView) findViewById(R.id.account_allmoney);
		pay = (TextView) findViewById(R.id.account_pay);
		pay.setOnClickListener(this);
		addline.setOnClickListener(this);
		addressline.setOnClickListener(this);
		
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_address_line:
			// An empty customer id means no user is logged in. LadingActivity opens with type 0
			// under request code 100, whose return makes onActivityResult reload everything.
			if (userData.getCustomer_id().isEmpty()) {
				intent = new Intent(context, LadingActivity.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, 100);
			} else {
				intent = new Intent(context, AddressChoiceActivity.class);
				// The picker's answer is matched by result code 101 in onActivityResult, not by
				// this request code.
				startActivityForResult(intent, 101);
			}
			break;
		case R.id.account_add_line:
			if (userData.getCustomer_id().isEmpty()) {
				intent = new Intent(context, LadingActivity.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, 100);
			} else {
				intent = new Intent(context, AddAddressActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.account_pay:
			// There is no parsed reply yet, so the tap is ignored.
			if (data == null) {
				break;
			}
			// 9998 is the code requestData treats as "no address", so the user is asked to add one
			// instead of ordering.
			if (data.getCode() == 9998) {
				new DialogTypeOne(context, "请填写收货地址", "",
						new DialogTypeOne.DialogListener() {
							@Override
							public void okClick() {
								dissmiss();
							}

							@Override
							public void dissmiss() {
							}
						});
			} else {
				result = gson.toJson(dataList);
				if (userData.getCustomer_id().isEmpty()) {
					new AlertDialog.Builder(context)
							.setMessage("")
							.setPositiveButton(
									"",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											intent = new Intent(context,
													LadingActivity.class);
											intent.putExtra("type", 0);
											startActivityForResult(intent, 100);
										}
									})
							.setNegativeButton(
									"",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogInterface,
												int i) {
											dialogInterface.dismiss();
										}
									}).create().show();
				} else {
					requestApply();
				}
			}
			break;
		}
	}

	/**
	 * Posts the order with the user, total, cart JSON, address and signature. On code 1 it clears
	 * the ordered items locally and opens PayActivity under request code 1003.
	 */
	private void requestApply() {
		
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("", String.valueOf(Allprice));
		params.addBodyParameter("product", result);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("addressID", addressID);
		// The signature hashes only "time=<timestamp>&key=<API_KEY>", not the other fields.
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(httpHelp.order, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						if (data.getCode() == 1) {
							Utils.showToast(context, "");
							// Each ordered item is deleted from local storage by its id before the
							// pay screen opens.
							for (int i = 0; i < dataList.size(); i++) {
								dbManager.deletePerson(dataList.get(i).getId());
							}
							orderid = data.getOrder().getOrder_id();
							intent = new Intent(context, PayActivity.class);
							intent.putExtra("id", data.getOrder().getOrder_id());
							intent.putExtra("No", data.getOrder().getOrderNO());
							startActivityForResult(intent, 1003);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String failErrorMsg) {
					}
				});
	}

	@Override
	public void setData() {
		// Sums quantity times the parsed price. For example, quantities 2 and 1 at prices "3.5"
		// and "4" give 2*3.5 + 1*4 = 11.0, shown as "11.0". A non-numeric price makes
		// Float.valueOf throw NumberFormatException.
		for (int i = 0; i < dataList.size(); i++) {
			Allprice = Allprice
					+ dataList.get(i).getQuantity()
					* Float.valueOf(dataList.get(i).getPrice());
		}
		money.setText(Allprice + "");
		allmoney.setText(Allprice + "");
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(httpHelp.defalut, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							data = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// 9998 shows the add-address row. Code 1 shows the address row and records
						// addressID for requestApply.
						if (data.getCode() == 9998) {
							addressline.setVisibility(View.GONE);
							addline.setVisibility(View.VISIBLE);
						} else if (data.getCode() == 1) {
							addressline.setVisibility(View.VISIBLE);
							addline.setVisibility(View.GONE);
							addressID = data.getAddress().getAddress_id();
							name.setText(data.getAddress().getFullname());
							phone.setText(data.getAddress().getMobile());
							// The address parts are joined with no separator.
							address.setText(data.getAddress().getProvince()
									+ data.getAddress().getCity()
									+ data.getAddress().getRegion()
									+ data.getAddress().getAddress());
						}
					}

					@Override
					public void onFailure(HttpException arg0, String failErrorMsg) {
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {
	}

	/**
	 * Sends the paid order id. Reply code 1 or 2102 shows a toast, and any other code shows
	 * nothing.
	 */
	private void request() {
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("orderID", orderid);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(httpHelp.paywp, params, false, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							fromJson = gson.fromJson(result, Result.class);
						} catch (Exception e) {
							return;
						}
						if (fromJson == null) {
							return;
						}
						if (fromJson.getCode() == 1) {
							Utils.showToast(context, "白条生成成功");
						}
						if (fromJson.getCode() == 2102) {
							Utils.showToast(context, "白条无法生成");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String failErrorMsg) {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("tag", requestCode + "=" + resultCode);
		// The first switch reads the result code set by the child screen and the second reads this
		// activity's request code, so a single return can match both.
		switch (resultCode) {
		case 101:
			// Without extras, the user and address are reloaded from the server; with extras, the
			// chosen address fills the row directly.
			if (data == null) {
				userData = UserData.saveGetUserData(context);
				requestData(true);
			} else {
				addressID = data.getStringExtra("id");
				name.setText(data.getStringExtra("name"));
				phone.setText(data.getStringExtra("phone"));
				address.setText(data.getStringExtra("address"));
			}
			break;
		case 1003:
			// isWhite defaults to true when absent, so request() runs unless the pay screen sent
			// false. The screen closes either way.
			if (data.getBooleanExtra("isWhite", true)) {
				request();
			}
			finish();
			break;
		case 1006:
			finish();
			break;
		}
		switch (requestCode) {
		// Code 100 comes from both login and add-address, each of which can change the user or
		// address, so both are fetched again.
		case 100:
			userData = UserData.saveGetUserData(context);
			requestData(true);
			break;
		}
	}
}

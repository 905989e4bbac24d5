/*
 * Lets the user pick a shipping address for an order. On creation it posts the user ID, a time
 * value and an MD5 signature to the cargoaddress endpoint, parses the JSON array into dataList and
 * shows it through UserCenterAddressListViewAdp. Tapping a row stores that address in UserData and
 * posts the order ID and address ID to setcargoaddress. On success it returns result code 13 with
 * status "yes" and finishes. The order ID comes from the launching intent's "xforderID" extra.
 */
package com.lanritix.work;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterAddressListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.address.Cargoddress;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChangeAdressActivity extends ParentFragmentActivity {
	private TitleTextFragment titleTextFragment;
	private HttpHelp httpHelp;
	private UserData userData;
	private ListView listView;
	private UserCenterAddressListViewAdp adapter;
	/**
	 * Filled by requestData's success callback; the adapter and the click handler both index this
	 * same list, so a tapped position selects the matching address.
	 */
	List<Cargoddress> dataList = new ArrayList<Cargoddress>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeadress);
		context = this;
		httpHelp = new HttpHelp(context);
		// Read before initView so the click handler has the order ID to send; getStringExtra gives
		// null when the launching intent has no such extra.
		xforderID=getIntent().getStringExtra("xforderID");
		userData = UserData.saveGetUserData(context);
		initView();
		// initView must run first so listView exists by the time the request callback sets the
		// adapter.
		requestData();
	}

	@Override
	public void onClick(View v) {

	}
	private String xforderID;
	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("选择收货地址","",null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		listView = (ListView) findViewById(R.id.change_address_listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> Parent, View view,
					int position, long id) {
				Cargoddress data=dataList.get(position);
				// Saves id, consigner, domain joined directly to the street address (domain "A"
				// plus address "B" gives "AB", no separator) and phone locally before the server
				// call, so local data changes even if the request then fails.
				UserData.savaAddressID(context,data.getId(),data.getConsigner(),data.getDomain()+data.getCargoaddress(),data.getConsignerphone());
				UserData.saveGetUserData(context);
				RequestParams params = new RequestParams();
				params.addBodyParameter("xforderID", xforderID);
				params.addBodyParameter("cargoaddressID", data.getId());
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The signature is the MD5 of the text "time=" plus the time value plus "&key="
				// plus the API key, so it is tied to the time parameter sent alongside it.
				params.addBodyParameter("sign",
						MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
				httpHelp.doRequest(HttpHelp.setcargoaddress, params, false,
						new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Intent intent = new Intent();
				        intent.putExtra("status", "yes");
				        // The caller reads code 13 and the "status" extra in onActivityResult; on
				        // failure nothing is returned and this screen stays open.
				        setResult(13, intent);
			            finish();
					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
					}

				});
			}
		});
	}
	private String Time;
	
	@Override
	public void setData() {

	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
		// The third argument is true here and false for the address update; its meaning is defined
		// in HttpHelp.
		httpHelp.doRequest(HttpHelp.cargoaddress, params, true,
				new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						List<Cargoddress> fromJson = gson
								.fromJson(
										result,
										new TypeToken<List<Cargoddress>>() {
										}.getType());
						// Gson gives null for an empty body, which shows the "no address" toast;
						// an empty JSON array instead yields an empty list and an empty ListView
						// without a toast.
						if (fromJson == null) {
							Utils.newInstance().showToast(context,
									"暂无收货地址，请先添加收货地址");
						} else {
							// Rows are appended to dataList, not replaced, so each successful
							// response adds to what is already shown.
							dataList.addAll(fromJson);
							adapter = new UserCenterAddressListViewAdp(context,
									dataList);
							listView.setAdapter(adapter);
						}

					}

					@Override
					public void onFailure(HttpException exception,
							String errMsg) {
					}

				});
	}
	@Override
	public void showFragment(Fragment fragment) {
		
	}

}

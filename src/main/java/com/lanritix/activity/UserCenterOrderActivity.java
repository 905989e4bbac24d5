/*
 * Shows the signed-in user's orders in a list and lets the user open or pay an order. onCreate
 * loads the stored user and wires the views, then requestData posts the user ID with a time value
 * and MD5 sign to the order endpoint. A successful reply is parsed into Indent objects, appended
 * to dataList and handed to a new adapter by setData. Tapping a row opens the order detail screen,
 * while the adapter's pay callback opens the payment screen as request 1024. When payment returns
 * data, the list is cleared and fetched again, and the back button passes status back under result
 * code 1023.
 */
package com.lanritix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.UserCenterMessageListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.indent.Indent;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.NewpaymentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单界面
 *
 */
public class UserCenterOrderActivity extends ParentFragmentActivity {

	private Context context;
	private Intent intent;
	private HttpHelp httpHelp;
	private UserCenterMessageListViewAdp adapter;
	/**
	 * Shared by the row-click handler, the adapter and the reload path; rows are looked up by list
	 * position, so it must hold the same rows the adapter shows.
	 */
	List<Indent> dataList = new ArrayList<Indent>();// ListView的所有数据

	private TextView handinText, cancelText, finishText;
	private ImageView handinImg, cancelImg, finishImg;
	private ImageView[] imgType;
	private TextView[] textType;
	/**
	 * Set to the current instance in onCreate so other code can reach this screen statically.
	 */
	public static UserCenterOrderActivity A;
	private ImageView homeback;
	private ListView listView;
	private ImageView mine;
	private TitleBackFragment titleBackFragment;
	private UserData userData;
	/**
	 * Not assigned in this class; it is passed as-is to MD5Utils.Time when request parameters are
	 * built.
	 */
	private String Time;
	/**
	 * Flag returned to the caller on back: it stays "no" unless a payment round trip came back
	 * with data.
	 */
	private String status="no";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_order_layout);
		context = this;
		A=this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		
		initView();
		requestData();
	}

	@Override
	public void initView() {
		homeback=(ImageView)findViewById(R.id.home_back);
		homeback.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.usercenter_order_listView);
		textType = new TextView[] { handinText, cancelText, finishText };
		imgType = new ImageView[] { handinImg, cancelImg, finishImg };

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the order id at the clicked position, which is only correct while dataList
				// matches the rows on screen.
				final String data = dataList.get(position).getId();
				intent = new Intent(context, OrderCommitfinshActivity.class);
				intent.putExtra("indent_id", data);
				startActivity(intent);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			
			break;
		case R.id.home_back:
			Intent intent = new Intent();  
			intent.putExtra("status", status);
			// Result code 1023 is sent whether or not a payment happened; only the status extra
			// differs.
			setResult(1023,intent);
			finish();
			break;
		}
	}

	@Override
	public void setData() {
		// A new adapter is built on each successful load rather than refreshing the old one.
		adapter = new UserCenterMessageListViewAdp(context, dataList);
		listView.setAdapter(adapter);
		
		adapter.setAdapterCallBack2Listener(new UserCenterMessageListViewAdp.AdapterCallBack2() {

			@Override
			public void adapterCallBack2() {
				Intent intent = new Intent(context,
						NewpaymentActivity.class);
				
				// The order id comes from the shared StorageData.ORDERID, not from a clicked row;
				// when it is null a toast is shown and no payment screen opens.
				if (StorageData.ORDERID!=null) {
					
					intent.putExtra("indent_id",StorageData.ORDERID);
					startActivityForResult(intent, 1024);
				}else {
					Utils.newInstance().showToast(context,
							"没有生成订单号,请联系客服:"+StorageData.ORDERID);
				}
				
				
			}
		});
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		// The sign is the MD5 of "time=<value>&key=<API_KEY>", built from its own MD5Utils.Time
		// call just like the time parameter.
		params.addBodyParameter("time", MD5Utils.Time(Time));// 加密使用时用这
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));// 加密必有这个
		
		Log.i("time",MD5Utils.Time(Time));
		Log.i("sign",MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
				+ MD5Utils.API_KEY));

		httpHelp.doRequest(HttpHelp.myindent, params, true,
				new com.lanritix.http.HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						// 拿到数据
						Gson gson = GsonHelp.newInstance();
						List<Indent> fromJson = gson.fromJson(result,
								new TypeToken<List<Indent>>() {
								}.getType());
						Log.i("Indent==",""+fromJson);
						// Gson yields null for an empty body, which shows the toast; an empty JSON
						// array instead gives an empty list, which skips the toast and shows an
						// empty list.
						if (fromJson==null) {
							Utils.newInstance().showToast(context,
									"暂无订单，请先添加");
						}else{
						// 把数据放入List集合中
						dataList.addAll(fromJson);
						// Runs only on the non-null path, so the adapter and its pay callback
						// exist only after a successful parse.
						setData();
						}
					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1024:
			if (data!=null) {
				status="yes";  
    			// Cleared before requestData because onSuccess appends; without this the reload
    			// would duplicate every row.
    			dataList.clear();
				requestData();
				// Runs at once, before the new reply arrives; the reply then installs a fresh
				// adapter through setData.
				adapter.notifyDataSetInvalidated(); 
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

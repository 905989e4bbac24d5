/*
 * Lets the user rate and review one order, identified by the indent_id extra. initView finds the
 * views, hooks the rating bar and submit button, and calls requestData, which posts the order id
 * with a time value and MD5 sign to the order-detail endpoint and keeps the parsed OrderDetailData
 * in allData. setData fills the goods list, prices, score label and item count from allData, and
 * is rerun on each rating change once allData exists. The submit button sends the user id, order
 * id, score and text to the valuation endpoint; unless the reply's status is "failed", it opens
 * the order list and closes this screen.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.OrderDetailAdapter;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.OrderDetailData;
import com.lanritix.model.base.ProductData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.work.support.customview.CustomListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

//评价
public class ValuationActivity extends ParentFragmentActivity {
	
	private TitleTextFragment titleTextFragment;
	private UserData userData;
	private HttpHelp httpHelp;
	
	private RatingBar ratingBar;
	private EditText editText;
	private Button btn;
	private TextView fenshu; 
	private OrderDetailAdapter adapter;
	private CustomListView listView;
	private TextView goodsPrice;//商品总价
	private TextView totalPrice;//合计
	private TextView otherPrice;//配送价格
	private TextView number;//件数
	private String Time;	
	private String contentStr;
	/**
	 * Defaults to 5 so a review sent without touching the rating bar still carries a score.
	 */
	private float score = 5;
	private String orderID;
	/**
	 * Null until the detail request succeeds; setData and getAllNumber read it without checks, so
	 * they may only run after it is set.
	 */
	private OrderDetailData allData;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valuation);
		userData= UserData.saveGetUserData(context);
		httpHelp = new HttpHelp(context);
		// One order id feeds both the detail request and the review submission.
		orderID = getIntent().getStringExtra("indent_id");
		Log.i("orderID", orderID);
		initView();
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.valuation_btn:
			submitValuation();
			break;

		default:
			break;
		}
	}

	
//评价
	private void submitValuation() {
		// Read at submit time; an empty field is sent as an empty string.
		contentStr = editText.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("xforderID", orderID);
		// String.valueOf on a float gives forms like "5.0" or "3.5", which is the text the server
		// receives.
		params.addBodyParameter("score", String.valueOf(score));
		params.addBodyParameter("content", contentStr);
		params.addBodyParameter("time", MD5Utils.Time(Time));// 加密使用时用这
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));// 加密必有这个
		httpHelp.doRequest(HttpHelp.addValuationUrl, params, true,
				new com.lanritix.http.HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						// 拿到数据
						Gson gson = GsonHelp.newInstance();
						CartData applyData = gson.fromJson(result, CartData.class);
						String status = applyData.getStatus();
						// Only the exact status "failed" counts as failure; any other value,
						// including null, takes the success path.
						if ("failed".equals(status)) {
							Utils.newInstance().showToast(context, "提交失败");
						} else {
							// Opens a new order-list screen rather than returning to an existing
							// one.
							Intent intent = new Intent(context, UserCenterOrderActivity.class);
							startActivity(intent);
							finish();
						}

					}

					@Override
					public void onFailure(HttpException error, String errMsg) {

					}
				});
	}
	
	
	@Override
	public void initView() {
		
		titleTextFragment = new TitleTextFragment().newInstance(
				"评价", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		ratingBar = (RatingBar) findViewById(R.id.valuation_ratingBar);
		editText = (EditText) findViewById(R.id.valuation_edit);
		btn = (Button) findViewById(R.id.valuation_btn);
		fenshu=(TextView)findViewById(R.id.fenshu);
		listView=(CustomListView)findViewById(R.id.Valuation_listView);//商品信息
		goodsPrice=(TextView)findViewById(R.id.Valuation_price);//商品总价
		totalPrice=(TextView)findViewById(R.id.Valuation_all_price);//合计
		otherPrice=(TextView)findViewById(R.id.Valuation_otherprice);//配送费
		number=(TextView)findViewById(R.id.Valuation_all_number);//数量
		
		//监听评分
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				
				@Override
				public void onRatingChanged(RatingBar ratingBar, float scored, boolean fromUser) {
					// Stored before the refresh so setData shows the new score.
					score = scored;
					// 订单数据未加载时不刷新界面
					if (allData != null) {
						setData();
					}
				}
			});
		requestData();
		btn.setOnClickListener(this);
		
	}

	@Override
	public void setData() {
		// A new adapter is built on every call, so each rating change also rebuilds the goods
		// list.
		adapter = new OrderDetailAdapter(context, allData);
		listView.setAdapter(adapter);
		

		// Float concatenation shows one decimal, e.g. 4.5 gives "(4.5分)" and the default 5 gives
		// "(5.0分)".
		fenshu.setText("(" + score + "分)");
		goodsPrice.setText("￥" + allData.getGoods_amount());
		totalPrice.setText("￥" + allData.getTotal_amount());
		otherPrice.setText("￥" + allData.getFee_amount());
		
		number.setText(getAllNumber() + "件");
	}


	@Override
	public void requestData() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("xforderID", orderID);
		params.addBodyParameter("time", MD5Utils.Time(Time));// 加密使用时用这
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));// 加密必有这个
		httpHelp.doRequest(HttpHelp.myindentlist, params, true,
				new com.lanritix.http.HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						// 拿到数据
						Gson gson = GsonHelp.newInstance();
						// Kept in the field so the rating listener and later setData calls can
						// reuse it.
						allData = gson.fromJson(result, OrderDetailData.class);
						
						if (allData != null) {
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
	/**
	 * Sums each detail line's number parsed by Integer.valueOf, e.g. lines "2" and "3" give "5";
	 * an empty detail list gives "0", and a non-numeric value throws NumberFormatException.
	 */
	private String getAllNumber() {
		int allNumber = 0;
		for (int i = 0; i < allData.getDetail().size(); i++) {
			allNumber = allNumber + Integer.valueOf(allData.getDetail().get(i).getNumber());
		}
		return String.valueOf(allNumber);
	}

}

/*
 * Shows the reviews of one product, whose id comes from the "productID" intent extra. initView
 * wires four filter tabs (all, good, middle, bad), then loads the review list and, separately, the
 * per-category totals shown in brackets beside each tab. Tapping a tab sets status, re-fetches the
 * list, and highlights that tab while greying the others. Each successful list response replaces
 * dataList and builds a fresh adapter. Load-more only shows a toast, so the list only ever holds
 * one response.
 */
package com.lanritix.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BodyEvaluateListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.shopping.Appraise;
import com.lanritix.model.shopping.Reportlist;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评价界面
 * 
 */
public class BodyEvaluateActivity extends ParentFragmentActivity implements
		XListView.IXListViewListener {

	private LinearLayout allLayout;
	private LinearLayout goodLayout;
	private LinearLayout middleLayout;
	private LinearLayout badLayout;

	private TextView allTextView;
	private TextView goodTextView;
	private TextView middleTextView;
	private TextView badTextView;

	private TextView allNumTextView;
	private TextView goodNumTextView;
	private TextView middleNumTextView;
	private TextView badNumTextView;

	private ImageView allImageView;
	private ImageView goodImageView;
	private ImageView middleImageView;
	private ImageView badImageView;

	private XListView xListView;

	/**
	 * Shared with each adapter built in setData; it is cleared and refilled on every list
	 * response.
	 */
	List<Reportlist> dataList = new ArrayList<Reportlist>();

	private TextView[] typeTextName;
	private TextView[] numTextName;
	private ImageView[] imgName;
	/**
	 * Must stay in the same order as the three view arrays, because onClick matches the tapped id
	 * here by index and styles the views at that index.
	 */
	private int[] layoutId = { R.id.evaluate_all_layout,
			R.id.evaluate_good_layout, R.id.evaluate_middle_layout,
			R.id.evaluate_bad_layout, };

	private BodyEvaluateListViewAdp listViewAdapter;
	// 数据请求
	private HttpHelp httpHelp;

	/**
	 * Passed to MD5Utils.Time to build the time and sign fields of each request; it is never
	 * assigned here.
	 */
	private String Time;
	private int allNumber;
	private int goodNumber;
	private int middleNumber;
	private int badNumber;

	/**
	 * Filter sent with the list request: null for all, and "g", "m" or "b" for the three
	 * categories.
	 */
	private String status;

	private TitleTextFragment titleTextFragment;

	private String productID;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.body_evaluate_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		// Read once here; every request on this screen reuses it.
		productID = getIntent().getStringExtra("productID");
		initView();
	}

	/**
	 * Fetches the totals per category; for example, a total of 12 shows as "(12)" next to the all
	 * tab.
	 */
	private void requestCounts() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", productID);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=...&key=" plus API_KEY, with the time text taken from
		// MD5Utils.Time.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&" + "key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.appraise, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						Appraise fromJson = gson.fromJson(result,
								new TypeToken<Appraise>() {
								}.getType());
						allNumTextView.setText("(" + fromJson.getTotal() + ")");
						goodNumTextView.setText("("
								+ fromJson.getGoodtotal() + ")");
						middleNumTextView.setText("("
								+ fromJson.getCentertotal() + ")");
						badNumTextView.setText("("
								+ fromJson.getBadtotal() + ")");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}
				});
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("用户评价", "",
				null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		allLayout = (LinearLayout) findViewById(R.id.evaluate_all_layout);
		goodLayout = (LinearLayout) findViewById(R.id.evaluate_good_layout);
		middleLayout = (LinearLayout) findViewById(R.id.evaluate_middle_layout);
		badLayout = (LinearLayout) findViewById(R.id.evaluate_bad_layout);

		allTextView = (TextView) findViewById(R.id.evaluate_all_text);
		goodTextView = (TextView) findViewById(R.id.evaluate_good_text);
		middleTextView = (TextView) findViewById(R.id.evaluate_middle_text);
		badTextView = (TextView) findViewById(R.id.evaluate_bad_text);

		allNumTextView = (TextView) findViewById(R.id.evaluate_number_all_text);
		goodNumTextView = (TextView) findViewById(R.id.evaluate_number_good_text);
		middleNumTextView = (TextView) findViewById(R.id.evaluate_number_middle_text);
		badNumTextView = (TextView) findViewById(R.id.evaluate_number_bad_text);

		allImageView = (ImageView) findViewById(R.id.evaluate_choice_all_img);
		goodImageView = (ImageView) findViewById(R.id.evaluate_choice_good_img);
		middleImageView = (ImageView) findViewById(R.id.evaluate_choice_middle_img);
		badImageView = (ImageView) findViewById(R.id.evaluate_choice_bad_img);

		xListView = (XListView) findViewById(R.id.body_evaluate_listView);
		// Pull-to-refresh is off and load-more is on, but onLoadMore does not fetch another page.
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);

		typeTextName = new TextView[] { allTextView, goodTextView,
				middleTextView, badTextView };
		numTextName = new TextView[] { allNumTextView, goodNumTextView,
				middleNumTextView, badNumTextView };
		imgName = new ImageView[] { allImageView, goodImageView,
				middleImageView, badImageView };

		xListView.setXListViewListener(this);

		allLayout.setOnClickListener(this);
		goodLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		badLayout.setOnClickListener(this);

		// The list and the counts are separate requests with independent callbacks, so either may
		// arrive first.
		requestData();
		requestCounts();
	}

	@Override
	public void onClick(View v) {
		// Each case sets status before requesting, so the request carries the newly chosen filter.
		switch (v.getId()) {
		case R.id.evaluate_all_layout:
			status = null;
			requestData();
			break;

		case R.id.evaluate_good_layout:
			status = "g";
			requestData();
			break;
		case R.id.evaluate_middle_layout:
			status = "m";
			requestData();
			break;
		case R.id.evaluate_bad_layout:
			status = "b";
			requestData();
			break;
		default:
			break;
		}
		// Runs over all four tabs; an id not found in layoutId would grey all four.
		for (int i = 0; i < imgName.length; i++) {
			if (v.getId() == layoutId[i]) {
				typeTextName[i]
						.setTextColor(getResources().getColor(R.color.black));
				numTextName[i]
						.setTextColor(getResources().getColor(R.color.black));
				imgName[i].setVisibility(View.VISIBLE);
			} else {
				typeTextName[i]
						.setTextColor(getResources().getColor(R.color.textgray));
				numTextName[i]
						.setTextColor(getResources().getColor(R.color.textgray));
				imgName[i].setVisibility(View.GONE);
			}
		}
		// Reattaches the adapter from the last response while the new request is still in flight.
		xListView.setAdapter(listViewAdapter);
	}

	@Override
	public void setData() {
		// A new adapter is created on every response, rather than notifying the old one.
		listViewAdapter = new BodyEvaluateListViewAdp(context, dataList);
		xListView.setAdapter(listViewAdapter);
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", productID);
		params.addBodyParameter("status", status);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&" + "key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.ReportlistUrl, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						 // The response body is read as a JSON array of reviews and parsed
						 // straight into a list.
						 List<Reportlist> fromJson = gson
							  .fromJson(result, new TypeToken<List<Reportlist>>() {
							   }.getType());
						 Log.i("fromJson", fromJson+"");
						// dataList is created at its declaration, so this step always clears it
						// before the new items are added.
						if (dataList != null) {
							dataList.clear();
						}
						dataList.addAll(fromJson);
						setData();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void onRefresh() {

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Stops the footer spinner at once; no further page is requested.
		Utils.newInstance().showToast(context, "加载更多");
		xListView.stopLoadMore();
	}
}

/*
 * Product search by keyword. Tapping iv_text posts the text in ed_search to HttpHelp.Search,
 * parses the JSON reply into a Commodity and fills examData with its Yxhproduct list. examData
 * backs the XListView through a BodyListListViewAdp, and tapping a row opens BodyDetailActivity
 * for that product. Vertical drags on the list slide the ll_choice bar out of view or back in. The
 * request callback, the adapter and the row click handler all use the one examData list, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BodyListListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ParentFragmentActivity implements View.OnTouchListener, XListView.IXListViewListener {
	private ImageView iv_back;
	private TextView iv_text;
	private EditText ed_search;
	private XListView xListview;
	private String content;
	private BodyListListViewAdp listAdapter;
	private HttpHelp httpHelp;
	private List<Yxhproduct> examData;
	private String Time;
	private LinearLayout ll_search;
	private AnimationSet animationSet;
	// 第一手指按下的坐标
	float fist_down_Y = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		httpHelp = new HttpHelp(context);
		initView();
		setData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_text:
			requestData();
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		ll_search = (LinearLayout) findViewById(R.id.ll_choice);
		xListview = (XListView) findViewById(R.id.SearchList);
		ed_search = (EditText) findViewById(R.id.ed_Searchware);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_text = (TextView) findViewById(R.id.iv_text);
		iv_back.setOnClickListener(this);
		iv_text.setOnClickListener(this);
		// ed_search clicks also reach onClick, but they fall to the default branch and do nothing
		// there.
		ed_search.setOnClickListener(this);
		// 监听滑动事件
		xListview.setOnTouchListener(this);
		xListview.setXListViewListener(this);
		// Both pull gestures are turned off, and the onRefresh and onLoadMore handlers below are
		// empty anyway.
		xListview.setPullLoadEnable(false);
		xListview.setPullRefreshEnable(false);
		examData = new ArrayList<Yxhproduct>();
		xListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is shifted down by one before indexing examData, so position
				// 1 maps to examData.get(0), the first product.
				Yxhproduct data = examData.get(position - 1);
				Intent Detail = new Intent(SearchActivity.this,
						BodyDetailActivity.class);
				// Only the product id travels in the "commodity" extra, not the Yxhproduct object.
				Detail.putExtra("commodity", data.getId());
				startActivity(Detail);
			}
		});

	}

	@Override
	public void setData() {
		// All three watcher callbacks are empty, so typing never starts a search; only the iv_text
		// tap does.
		ed_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void requestData() {
		// Clearing first and notifying the current adapter, which wraps this same list, removes
		// the old results from the screen while the new request is in flight.
		examData.clear();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		content = ed_search.getText().toString();
		RequestParams params = new RequestParams();
		params.addBodyParameter("keyword", content);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The signature is the MD5 of "time=...&key=..." only, so the keyword is sent unsigned.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Search, params, true,
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Gson gson = GsonHelp.newInstance();
						Commodity fromJson = gson.fromJson(result,
								new TypeToken<Commodity>() {
								}.getType());
						if (fromJson != null) {
							Log.i("Search", "" + fromJson.getYxhproduct());
							// Results are appended to the just-cleared shared list, and each
							// successful reply then installs a new adapter over it.
							examData.addAll(fromJson.getYxhproduct());
							listAdapter = new BodyListListViewAdp(context,
									examData);
							xListview.setAdapter(listAdapter);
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

	@Override
	@SuppressLint("NewApi")
	public boolean onTouch(View v, MotionEvent event) {
		// 获取滑动Y轴的坐标
		float y = event.getY();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// 记录手指按下时的坐标
			fist_down_Y = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a finger going down at y=600 and moving to y=300 gives 600-300=300 > 250,
			// so the bar hides. Down at 100 and moving to 400 gives 400-100=300 > 250, so it
			// shows. The two tests cannot both pass on one move.
			if (fist_down_Y - y > 250) {
				// The isShown guard stops the animation from restarting on every further
				// ACTION_MOVE once the bar is already gone.
				if (ll_search.isShown()) {
					if (animationSet != null) {
						animationSet = null;
					}
					animationSet = (AnimationSet) AnimationUtils.loadAnimation(
							this, R.anim.up_out);
					ll_search.startAnimation(animationSet);
					// The bar is moved 100 px up before it is hidden, and setY(0) on the way back
					// restores its position.
					ll_search.setY(-100);
					ll_search.setVisibility(View.GONE);
				}
			}
			if (y - fist_down_Y > 250) {
				if (!ll_search.isShown()) {
					if (animationSet != null) {
						animationSet = null;
					}
					animationSet = (AnimationSet) AnimationUtils.loadAnimation(
							this, R.anim.down_in);

					ll_search.startAnimation(animationSet);
					ll_search.setY(0);
					ll_search.setVisibility(ll_search.VISIBLE);
				}
			}
			break;

		case MotionEvent.ACTION_UP:

			break;

		}
		// Returning false leaves the event to the list, so its own scrolling and item clicks keep
		// working.
		return false;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

}

/*
 * Shows a pull-to-refresh, load-more list of items for one category or topic taken from the
 * starting intent, and opens StrategyActivity for a tapped item. requestData asks the server for
 * the current page and appends the items to examData, which backs the list adapter; the page
 * counter decides which page is fetched next.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.HomeYMLGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Paging;
import com.lanritix.model.base.daogou;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class DaiGouAcitvity extends ParentFragmentActivity {
	List<daogou> SiftList = new ArrayList<daogou>();
	private XListView XListview;
	private TitleTextFragment titleTextFragment;
	private ArrayList<daogou> examData;
	/**
	 * An "id" extra selects a typeID query; only when it is absent is StatusID read and sent as
	 * zhuantiID.
	 */
	private String id, StatusID, Time;
	/**
	 * Zero-based page counter; requestData sends page + 1, so 0 asks for page 1.
	 */
	private int page;
	private HttpHelp httpHelp;
	private HomeYMLGridViewAdp bottomGridViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daigou_acitvity);
		httpHelp = new HttpHelp(context);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		if (id == null) {
			StatusID = intent.getStringExtra("StatusID");
		}
		initView();
		// requestData must follow initView, since its callback appends to examData and the adapter
		// that initView creates.
		requestData();
	}

	@Override
	public void onClick(View v) {
	
		
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("专题", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		XListview = (XListView) findViewById(R.id.daigou_gridview);
		XListview.setPullLoadEnable(true);
		XListview.setPullRefreshEnable(true);
		XListview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh returns to page 0 and empties the list first, so the reply replaces rows
				// rather than adding to them.
				page = 0;
				examData.clear();
				bottomGridViewAdapter.notifyDataSetChanged();
				requestData();
			}

			@Override
			public void onLoadMore() {
				page++;
				if (examData != null) {
					requestData();
				}
			}
		});
		XListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of examData, so position 1 opens examData.get(0).
				daogou data = examData.get(position - 1);
				Intent intent = new Intent(context, StrategyActivity.class);
				intent.putExtra("id", data.getId());
				startActivity(intent);

			}
		});
		examData = new ArrayList<daogou>();
		bottomGridViewAdapter = new HomeYMLGridViewAdp(context, examData);
		XListview.setAdapter(bottomGridViewAdapter);

	}

	@Override
	public void setData() {

	}

	@Override
	public void requestData() {

		RequestParams params = new RequestParams();// 额外的参数列表
		params.addBodyParameter("page", String.valueOf((page+1)));
		if (id != null) {
			params.addBodyParameter("typeID", id);
		} else {
			params.addBodyParameter("zhuantiID", StatusID);
		}
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.siftImg, params, true, new HttpHelp.HttpHelpCallBack() {

			@Override
			public void onSuccess(String result) {
				Gson gh = GsonHelp.newInstance();
				Paging Data = gh.fromJson(result, new TypeToken<Paging>() {
				}.getType());

				if (Data != null) {
					// Rows are added to the end, so each load-more page is appended below those
					// already shown.
					examData.addAll(Data.getDaogou());
					bottomGridViewAdapter.notifyDataSetChanged();
					XListview.stopRefresh();
					XListview.stopLoadMore();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String errMsg) {
				XListview.stopRefresh();
				XListview.stopLoadMore();
				// The page that failed is asked for again by the next load.
				page--;
			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {
		

	}

}

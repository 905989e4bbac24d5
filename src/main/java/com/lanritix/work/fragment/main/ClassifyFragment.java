/*
 * Category browsing screen with parent categories in a left-hand list and the selected parent's
 * child categories in a grid. onCreateView inflates the layout and runs initView, which builds the
 * title fragment and both adapters. It then calls requestData to fetch the parents. When that
 * succeeds, the first parent's id goes to requestChilder, which fills the grid. Tapping a parent
 * clears the grid and loads that parent's children, and tapping a child opens CommodityList with
 * the child's category id. Both requests reuse the same params object and sign a time value with
 * MD5 and the API key.
 */
package com.lanritix.work.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.CommodityList;
import com.lanritix.work.adapter.ClassifyGidAdp;
import com.lanritix.work.adapter.ClassifyListAda;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.categories;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.fragment.common.TitleTextFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

public class ClassifyFragment extends ChildFragment {
	// 左侧父的分类
	private ListView listView;
	// 分类下的子的显示
	private GridView gridView;
	// 数据
	private Result fromJson;
	/**
	 * Holds the parent-category response, while fromJson holds the latest child response.
	 */
	private Result data;
	private UserData userData;
	
	// 请求的页码
	private int page = 1;
	// 设置fragment
	private TitleTextFragment titleTextFragment;
	

	// 分类的数据源
	private ArrayList<categories> dataList;
	private ArrayList<categories> dataGrid;
	private ClassifyListAda adapterList;
	private ClassifyGidAdp adapterGrid;

	/**
	 * Overwritten with the tapped parent's category id before each child request.
	 */
	private String typeID="63";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_classify, container, false);
		userData = UserData.saveGetUserData(context);
		// Must run before requestData, because the response callbacks write into the lists and
		// adapters created in initView.
		initView(view);
		
		requestData(true);// 请求数据
		return view;
	}
	/**
	 * 请求子的列表数据
	 */
	private void requestChilder(String id){
		params.addBodyParameter("categoryID", id);
		// Only time and the key go into the signed string: sign = MD5("time=" + t + "&key=" +
		// API_KEY), and categoryID is sent unsigned.
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.children, params, true,
				"拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try {
							// An answer that does not parse adds nothing.
							fromJson = gson.fromJson(result,
									Result.class);
						} catch (Exception e) {
							return;
						}
						// Only code 1 counts as success; a null result or any other code leaves
						// the grid unchanged.
						if (fromJson != null && fromJson.getCode() == 1) {
							dataGrid.addAll(fromJson.getCategories());
							adapterGrid.notifyDataSetInvalidated();
							
						}
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
	}

	@SuppressLint("NewApi")
	@Override
	public void initView(View view) {
		/**
		 * 设置标题栏
		 */
		titleTextFragment = new TitleTextFragment().newInstance("", "找好货", "",
				"");
		addTitleFragment(titleTextFragment);
		
		dataGrid = new ArrayList<categories>();
		dataList = new ArrayList<categories>();
		listView = (ListView) view.findViewById(R.id.classify_listView);
		gridView = (GridView) view.findViewById(R.id.classify_gridView);
		adapterList = new ClassifyListAda(context, dataList);
		listView.setAdapter(adapterList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Remembered so the adapter can mark the selected row, and reused as the child
				// request id.
				typeID = dataList.get(position).getCategory_id();
				adapterList.setSeclection(position);
				adapterList.notifyDataSetInvalidated();
				// Clearing before the request keeps the grid to one parent's children, since the
				// callback appends with addAll: after tapping the second parent, the first
				// parent's children are gone before the new ones arrive.
				if(dataGrid.size()>0)
				dataGrid.clear();
				
				Log.e("tag", typeID);
				requestChilder(typeID);
			}
		});
		adapterGrid = new ClassifyGidAdp(context, dataGrid);
		gridView.setAdapter(adapterGrid);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				intent = new Intent(context,CommodityList.class);
				// CommodityList reads the child category id from the "id" extra.
				intent.putExtra("id", dataGrid.get(position).getCategory_id());
				startActivity(intent);
			}
			
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setData() {

	}

	/**
	 * 显示的请求的数据
	 */
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.parent, params, false,
				"拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						// Unlike requestChilder, a parse failure does not return here; the check
						// below then runs on whatever data already holds.
						try {
							data = gson.fromJson(result,
									Result.class);
						} catch (Exception e) {
						}
						if (data != null && data.getCode() == 1) {
							dataList.addAll(data.getCategories());
							adapterList.notifyDataSetInvalidated();
							// Auto-loads the first parent's children so the grid is filled on
							// first display; an empty parent list skips the child request.
							if (!dataList.isEmpty())
							requestChilder(dataList.get(0).getCategory_id());
							
						}
					}

					// Failures are ignored, leaving the list empty.
					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}

}

/*
 * Shows one sale category: the category id from the intent is sent to the server, and the returned
 * products fill a grid while the category image is loaded into the header. Tapping a grid item
 * opens GoodsActivity with that product's id. dataList is shared with the adapter and grows in
 * place on each successful response.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.BodyViewAdp;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.products;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.customview.CustomGridView;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

public class SaleActivity extends ParentFragmentActivity {
	private TitleBackFragment titleBackFragment;
	private CustomGridView gridview; // 特卖商品
	/**
	 * The same list instance is given to the adapter, so it is changed in place and the adapter
	 * notified rather than the list being replaced.
	 */
	public ArrayList<products> dataList;
	private BodyViewAdp adapter;
	private Result data;
	private ImageView img;
	private TextView time;
	private LinearLayout line;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale);
		intent = getIntent();
		id = intent.getStringExtra("id");
		initView();
		requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", 0, "特卖商品",
				"", R.mipmap.share, null);
		addTitleFragment(titleBackFragment);
		dataList = new ArrayList<products>();
		img = (ImageView) findViewById(R.id.sale_img);
		time = (TextView) findViewById(R.id.sale_time);
		gridview = (CustomGridView) findViewById(R.id.sale_gridview);
		line = (LinearLayout) findViewById(R.id.sale_line);

		adapter = new BodyViewAdp(context, dataList);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long rowId) {
				Intent intent = new Intent(context, GoodsActivity.class);
				// position indexes dataList directly because the adapter is backed by that list.
				intent.putExtra("id", dataList.get(position).getProduct_id());
				startActivity(intent);
			}
		});
	}

	@Override
	public void setData() {
		// Needs data and its category to be non-null; it is called only from onSuccess after a
		// successful parse.
		bitmapUtils.display(img, data.getCategory().getImg());
	}

	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("categoryID", id);
		// As in the other requests, only the timestamp is signed with the API key.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time="
				+ MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.sale, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

					@Override
					public void onSuccess(String result) {
						Log.e("tag", result);
						try{
							data = gson.fromJson(result,
									Result.class);
						}catch (Exception e){return;}
						if (data == null) {
							return;
						}
						// Products are appended, not replaced, and only when code is 1 and the
						// list is non-empty.
						if (data.getCode() == 1&&data.getProducts().size()>0) {
							dataList.addAll(data.getProducts());
							adapter.notifyDataSetInvalidated();
						}
						// Runs for any parsed response, whatever its code.
						setData();
					}

					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

}

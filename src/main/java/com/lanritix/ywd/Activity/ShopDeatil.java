/*
 * Option picker shown before adding a product to the cart. It shows the product from the extras
 * and loads its size and color lists. The user picks one of each and a quantity, and the choices
 * are posted to the Cart endpoint. choices fills the sizes and colors lists asynchronously;
 * addCart requires a pick only for a list that came back non-empty.
 */
package com.lanritix.ywd.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车前选规格：extras img、money、name、id（商品ID）、sellerID；尺码 sizelist、颜色 colorlist 中各点选一项，
 * 选数量后以 Cart 加入购物车
 */
public class ShopDeatil extends Activity {
	private HttpHelp httpHelp;
	/**
	 * size and color stay null until tapped; id and sellerID come from the extras.
	 */
	private String id, sellerID, size, color, Time;
	/**
	 * Quantity, kept at 1 or more by setNumber.
	 */
	private int number = 1;
	/**
	 * Filled by the two option requests; an empty list means that option is not asked for.
	 */
	private List<String> sizes = new ArrayList<String>(), colors = new ArrayList<String>();
	private TextView numberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_deatil_layout);
		httpHelp = new HttpHelp(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		sellerID = intent.getStringExtra("sellerID");
		((TextView) findViewById(R.id.shopdeatil_name)).setText(intent.getStringExtra("name"));
		((TextView) findViewById(R.id.shopdeatil_price)).setText("￥" + intent.getStringExtra("money"));
		BitmapHelp.newInstance(this).display((ImageView) findViewById(R.id.shopdeatil_img), intent.getStringExtra("img"));
		numberText = (TextView) findViewById(R.id.shopdeatil_number);
		// The minus button at 1 leaves the quantity at 1 through the clamp.
		findViewById(R.id.shopdeatil_reduce).setOnClickListener(v -> setNumber(number - 1));
		findViewById(R.id.shopdeatil_add).setOnClickListener(v -> setNumber(number + 1));
		findViewById(R.id.shopdeatil_ok).setOnClickListener(v -> addCart());
		// Two independent requests, each showing its section only if it returns items.
		choices(HttpHelp.sizelist, R.id.shopdeatil_size_layout, R.id.shopdeatil_size_grid, sizes);
		choices(HttpHelp.colorlist, R.id.shopdeatil_color_layout, R.id.shopdeatil_color_grid, colors);
	}

	private void setNumber(int n) {
		// For example, n = 0 becomes 1.
		number = Math.max(1, n);
		numberText.setText(String.valueOf(number));
	}

	/**
	 * Shared body for the option requests and addCart: product ID, time, and the MD5 sign of that
	 * time with the API key.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("productID", id);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		return params;
	}

	/** 取商品可选的尺码或颜色（空列表时不显示这一栏），点选的一项记下并标出 */
	private void choices(String url, final int layoutId, int gridId, final List<String> list) {
		final GridView grid = (GridView) findViewById(gridId);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// Compares the list reference to tell which field this listener sets: sizes sets
				// size, any other list sets color.
				if (list == sizes) {
					size = list.get(position);
				} else {
					color = list.get(position);
				}
				// Marks the tapped child and resets the others. getChildCount counts only the rows
				// currently on screen.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(parent.getChildAt(i) == view ? R.color.yellowred : R.color.usergray);
				}
			}
		});
		httpHelp.doRequest(url, params(), false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				// The reply is read as a JSON array of strings.
				List<String> got = GsonHelp.newInstance().fromJson(result, new TypeToken<List<String>>() {
				}.getType());
				// A null or empty reply leaves the section hidden and the list empty, so addCart
				// does not ask for that option.
				if (got != null && !got.isEmpty()) {
					// Appends to the shared list that the adapter and the click listener both
					// index by position.
					list.addAll(got);
					grid.setAdapter(new ArrayAdapter<String>(ShopDeatil.this, R.layout.shop_deatil_item, list));
					findViewById(layoutId).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});
	}

	private void addCart() {
		UserData userData = UserData.saveGetUserData(this);
		// An empty saved ID means no user is logged in.
		if (userData.getID().isEmpty()) {
			Utils.showToast(this, "请先登录");
		} else if (size == null && !sizes.isEmpty()) {
			Utils.showToast(this, "请选择尺码");
		} else if (color == null && !colors.isEmpty()) {
			Utils.showToast(this, "请选择颜色");
		} else {
			// Starts from the shared product, time and sign body and adds the order fields.
			RequestParams params = params();
			params.addBodyParameter("number", String.valueOf(number));
			params.addBodyParameter("userID", userData.getID());
			params.addBodyParameter("sellerID", sellerID);
			// size or color may still be null here when its list is empty.
			params.addBodyParameter("size", size);
			params.addBodyParameter("color", color);
			httpHelp.doRequest(HttpHelp.Cart, params, true, new HttpHelp.HttpHelpCallBack() {
				@Override
				public void onSuccess(String result) {
					CartData data = GsonHelp.newInstance().fromJson(result, CartData.class);
					// Only a "success" status closes the screen; other statuses show the failure
					// toast, and network failures show nothing.
					if ("success".equals(data.getStatus())) {
						Utils.showToast(ShopDeatil.this, "已加入购物车");
						finish();
					} else {
						Utils.showToast(ShopDeatil.this, "加入购物车失败");
					}
				}

				@Override
				public void onFailure(HttpException exception, String errMsg) {
				}
			});
		}
	}
}

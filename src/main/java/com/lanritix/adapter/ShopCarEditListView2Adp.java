/*
 * Shows cart products in edit mode with name, amount, quantity and image, plus a delete control on
 * each row. Tapping delete posts the product's id to the cart delete endpoint together with a time
 * value and an MD5 signature derived from it and the API key. On a "success" reply the product is
 * removed from the list, the rows are redrawn and the registered callback receives the shortened
 * list. The list is held by reference, so the removal is also visible to whoever passed it in.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.Product;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class ShopCarEditListView2Adp extends BaseAdapter {
	private Context context;
	private List<Product> list;
	//第三级数据
	private String cartID;
	private HttpHelp httpHelp;
	private ShopCarEditListView2Adp adapter;
	private ShopCarAdapterCallBack listener;
    private ShopCarFinishListView2ListViewAdp shopadapter;
    private int buyNumber[];
    private int lastPosition = -1;

	public ShopCarEditListView2Adp(Context context, List<Product> list) {
		this.context = context;
		this.list = list;
		// One HttpHelp is created per adapter and shared by every row's delete request.
		httpHelp = new HttpHelp(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// Rows are inflated once and then recycled through the holder kept in the view's tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcar_edit_2listview_adp, null);
			holderView.buyNumText = (TextView) convertView
					.findViewById(R.id.shopCar_edit_number_text);
			holderView.allPriceText = (TextView) convertView
					.findViewById(R.id.shopCar_edit_nowPrice);
			holderView.deletText = (TextView) convertView
					.findViewById(R.id.shopCar_edit_delet_text);
            holderView.img = (ImageView) convertView.findViewById(R.id.shopCar_edit_pic);
            holderView.name = (TextView)convertView.findViewById(R.id.shopCar_edit_name);
            convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
        Object object=list.get(position);
        // Only non-null entries are bound; a null entry leaves the recycled row's old text and
        // image.
        if (object instanceof Product) {
            holderView.name.setText(((Product)object).getName());
            holderView.allPriceText.setText(((Product)object).getProductamount());
            holderView.buyNumText.setText("x"+((Product)object).getNumber());
            BitmapUtils bitmautils=BitmapHelp.newInstance(context);
            bitmautils.display(holderView.img, ((Product)object).getImg());
        }
		// A new listener is attached on every bind, replacing the previous one, so a recycled row
		// deletes the item it currently shows.
		holderView.deletText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read at click time using the position captured when this row was last
				// bound.
				cartID = list.get(position).getId();
				Log.i("cartID=", cartID);
				RequestParams params = new RequestParams();
				params.addBodyParameter("cartID", cartID);
				params.addBodyParameter("time", MD5Utils.Time(Time));
				// The signature is the MD5 of "time=<time>&key=<API_KEY>"; the cart id is sent
				// alongside but is not part of the signed string.
				params.addBodyParameter(
						"sign",
						MD5Utils.getMd5Value("time="
								+ MD5Utils.Time(Time) + "&key="
								+ MD5Utils.API_KEY));
				Log.i("CartID2", cartID + "");
				httpHelp.doRequest(HttpHelp.CartDelect, params, true,
						new HttpHelp.HttpHelpCallBack() {
							@Override
							public void onSuccess(String result) {
								Gson gson = GsonHelp.newInstance();
								CartData fromJson = gson
										.fromJson(
												result,
												new TypeToken<CartData>() {
												}.getType());
								Log.i("fromJsomsg=", fromJson + "");
								String status = fromJson.getStatus();
								// Only the exact status "success" counts; any other value,
								// including null, shows the failure toast and leaves the list
								// unchanged.
								if ("success".equals(status)){
									Utils.newInstance().showToast(context,
								  "删除成功");
									// Removing by the captured position shifts later items up;
									// notifyDataSetChanged makes the list view rebind them so
									// their delete listeners get the new positions.
									list.remove(position);
									adapter = new ShopCarEditListView2Adp(context, list);
									notifyDataSetChanged();
									if (listener!=null) {
										// The callback receives the same list instance that was
										// just shortened.
										listener.callBack(list);
								}
								} else {
											Utils.newInstance().showToast(
													context, "删除失败");
											
										}

							}

							// On a network failure nothing is shown and the list is left as it
							// was.
							@Override
							public void onFailure(HttpException error,
									String msg) {
							}
						});
			}
			private String Time;
		});

		return convertView;
	}
	private class HolderView {
		TextView allPriceText, deletText, buyNumText,name;
		ImageView img;

	}

	// 第三级回调
	public interface ShopCarAdapterCallBack {
		/**
		 * Receives the shared product list after a successful removal.
		 */
		public void callBack(List<Product> shopList);
	}

	/**
	 * Only one listener is kept; a later call replaces it, and null stops the callback.
	 */
	public void setShopCarAdapterListener(ShopCarAdapterCallBack listener) {
		this.listener = listener;
	}

}

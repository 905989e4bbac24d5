/*
 * Binds a list of Collectstore records to list view rows, one row per element. Each row shows the
 * seller name, a city line with a fixed label in front, and a seller image loaded through the
 * BitmapUtils returned by BitmapHelp. getCount, getItem and getView all read the list given to the
 * constructor, and the item id is just the row position. Rows are recycled through a HolderView
 * kept in the view tag, so child lookups run only when a row is first inflated.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.collect.Collectstore;
import com.lanritix.work.R;

import java.util.List;

/*
 * store列表
 */
public class StoreListApter extends BaseAdapter {
	private List<Collectstore> list;
	private Context context;
	private HttpHelp httpHelp;

	public StoreListApter(Context context, List<Collectstore> list) {
		this.context = context;
		httpHelp = new HttpHelp(context);
		this.list = list;
		Log.i("listcar=", "" + list);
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
		// A recycled row already carries its HolderView in its tag. Only a new row is inflated and
		// has its children looked up, and the tag set there is what the else branch reads back.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.storelist_adapter, null);
			holderView.nameText 		= (TextView) convertView.findViewById(R.id.storename);
			holderView.cityText 		= (TextView) convertView.findViewById(R.id.storeaddress);
			holderView.img 			= (ImageView) convertView.findViewById(R.id.storeimg);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		Object obj = list.get(position);

		// A null element fails this check, so its row keeps the text and image of whichever item
		// last used the recycled view.
		if (obj instanceof Collectstore) {
			holderView.nameText.setText(((Collectstore) obj).getSeller_name());

			holderView.cityText.setText("所在地："
					+ ((Collectstore) obj).getCity());
			BitmapUtils bitmautils = BitmapHelp.newInstance(context);
			bitmautils.display(holderView.img, ((Collectstore) obj)
					.getSellerimg());
		}

		return convertView;
	}

	private class HolderView {
		ImageView storepic_img;
		
		TextView nameText;
		TextView cityText;
		TextView storeuserid;
		TextView storescoreText;

		ImageView img;
		
		LinearLayout numberList;
	}
}

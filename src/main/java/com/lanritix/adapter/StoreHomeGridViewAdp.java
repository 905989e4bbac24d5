/*
 * Fills a grid with the products returned by getYxhproduct on a ShopStoreList, each cell showing
 * name, price and image. The ShopStoreList is kept by reference and getYxhproduct is called again
 * for every count and bind, so the grid follows that list's current contents. getItem returns 0
 * for every position, so callers must read products from the store list themselves.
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

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.shopping.ShopStoreList;
import com.lanritix.work.R;

public class StoreHomeGridViewAdp extends BaseAdapter {
    private Context context;
    private ShopStoreList list;

    public StoreHomeGridViewAdp(Context context, ShopStoreList list) {
        this.context = context;
        this.list = list;
        // Logs the store list's string form at info level when the adapter is built.
        Log.i("list", list + "");
    }

    @Override
    public int getCount() {
        // Cell count is read from the product list each time; an empty list gives an empty grid.
        return list.getYxhproduct().size();
    }


    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Cells are inflated only when the grid has no recycled view to offer.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.store_home_gridview_adp, null);
            holderView.nameText = (TextView) convertView.findViewById(R.id.store_list_name);
            holderView.goods_price = (TextView) convertView.findViewById(R.id.store_list_price);
            holderView.Img = (ImageView) convertView.findViewById(R.id.store_list_img);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.nameText.setText(list.getYxhproduct().get(position).getName());
        holderView.goods_price.setText("￥"+list.getYxhproduct().get(position).getGoods_price());
        // A bitmap loader is obtained on each bind to load the product image.
        BitmapUtils bitmautils = BitmapHelp.newInstance(context);
        bitmautils.display(holderView.Img, list.getYxhproduct().get(position).getImg());

        return convertView;
    }

    private class HolderView {
        ImageView Img;
        TextView nameText,goods_price;

    }
}

/*
 * Lists BodyShop entries, each row showing a sales count, name, price and image, inflated from the
 * orderstateadpter layout. Rows are recycled through a holder kept in the view tag. getItem
 * returns the position as an Integer, not the entry, so callers needing the BodyShop must read it
 * from their own list.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.BodyShop;

import java.util.List;

public class StoreBodyAdapter extends BaseAdapter {
    private Context context;
    private List<BodyShop> list;

    public StoreBodyAdapter(Context context, List<BodyShop> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Row count follows the caller's list, held by reference.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A row is inflated only when no recycled view is offered.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.orderstateadpter, null);
            holderView.name = (TextView) convertView.findViewById(R.id.body_name);
            holderView.price = (TextView) convertView.findViewById(R.id.body_price);
            holderView.xiaoshou = (TextView) convertView.findViewById(R.id.body_xiaoshou);
            holderView.Img = (ImageView) convertView.findViewById(R.id.body_img);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Every field is looked up by position in the current list on each bind.
        holderView.xiaoshou.setText("销量：" + list.get(position).getSalenum());
        holderView.name.setText(list.get(position).getName());
        holderView.price.setText("￥" + list.get(position).getGoods_price());
        // A bitmap loader is obtained on each bind to load the row's image.
        BitmapUtils bitmautils = BitmapHelp.newInstance(context);
        bitmautils.display(holderView.Img, list.get(position).getImg());
        return convertView;
    }

    private class HolderView {
        TextView name, price, xiaoshou;
        ImageView Img;
    }

}

/*
 * Feeds a grid with at most the first ten Commodity entries, each cell showing price, name and
 * image. getCount caps the size at ten, so the grid never asks for positions past 9, while getItem
 * and getView index the full list directly by position.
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
import com.lanritix.model.shopping.Commodity;
import com.lanritix.work.R;

import java.util.List;

public class SizeGridViewAdp extends BaseAdapter {
    private Context context;
    private List<Commodity> list;
    /**
     * Holds the last value computed by getCount; it is written nowhere else.
     */
    private int count;
    public SizeGridViewAdp(Context context, List<Commodity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The cap works on the current list size, e.g. 14 entries give 10 cells, 6 give 6 and an
        // empty list gives 0.
        int size=list.size();
        if (size>10){
            count=10;
        }else {
            count=size;
        }
        return count;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Cells are inflated once and then recycled through the holder stored in the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.common_body_texttop_fra_layout, null);
            holderView.imageView=(ImageView) convertView.findViewById(R.id.bodyImg);
            holderView.textView=(TextView) convertView.findViewById(R.id.bodywenzi);
            holderView.price=(TextView) convertView.findViewById(R.id.bodyprice);
            convertView.setTag(holderView);
        }else{
            holderView=(HolderView) convertView.getTag();
        }
        // String concatenation means a null price shows as "￥null".
        holderView.price.setText("￥"+list.get(position).getGoods_price());
        holderView.textView.setText(list.get(position).getName());
        // A bitmap loader is obtained from the helper on each bind and loads the image into the
        // cell.
        BitmapUtils bitmautils=BitmapHelp.newInstance(context);
        bitmautils.display(holderView.imageView, list.get(position).getImg());

        return convertView;
    }
    private class HolderView{
        ImageView imageView;
        TextView textView,price;

    }
}

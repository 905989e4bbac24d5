/*
 * Shows a list of products as rows with the product image and two price texts, reusing row views
 * through a holder kept in each view's tag. The list reference is kept as given and must not be
 * null, since getCount reads its size directly.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.work.R;
import com.lanritix.work.entity.products;

import java.util.ArrayList;

public class CollectViewAdp extends BaseAdapter{
    private Context context;
    private final ArrayList<products> list;
    private BitmapUtils bitmautils;

    public CollectViewAdp(Context context, ArrayList<products> products){
       this.context = context;
        this.list = products;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the products entry, so callers look up the entry in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView =null;
        // A row is inflated only when no recycled view is offered. All six holder views are looked
        // up once, then reused through the tag.
        if (convertView == null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_collect,null);
            holderView.img = (ImageView) convertView.findViewById(R.id.collect_img);
            holderView.Nowmoney =(TextView) convertView.findViewById(R.id.collect_Nowmoney);
            holderView.name = (TextView) convertView.findViewById(R.id.collect_name);
            holderView.money = (TextView) convertView.findViewById(R.id.collect_money);
            holderView.dis = (TextView) convertView.findViewById(R.id.collect_dis);
            holderView.buy = (ImageView) convertView.findViewById(R.id.collect_buy);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // A new BitmapUtils is created on every bind to load the entry's image into the row.
        BitmapUtils bitmap = new BitmapUtils(context);
        bitmap.display(holderView.img,list.get(position).getImage());
        // getPrice fills the Nowmoney view and getSpecialPrice fills the money view. The name, dis
        // and buy views are not set here, so they keep the layout's or a recycled row's content.
        holderView.Nowmoney.setText(list.get(position).getPrice());
        holderView.money.setText(list.get(position).getSpecialPrice());
        return convertView;
    }

    private class HolderView{
        ImageView img,buy;
        TextView dis,name,money,Nowmoney;
    }
}

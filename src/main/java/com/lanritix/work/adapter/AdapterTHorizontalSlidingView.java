/*
 * Feeds a THorizontalSlidingView with product cards built from a list of Recommends. Each card
 * shows the entry's image, its special price after a currency sign, and its name. The list is kept
 * by reference as given. getCount limits the cards built to five, while getShowCount reports the
 * full list size.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.work.R;
import com.lanritix.work.entity.Recommends;
import com.lanritix.work.slidingplay.THorizontalSlidingView;

import java.util.ArrayList;

public class AdapterTHorizontalSlidingView extends THorizontalSlidingView.BaseAdapterHorizontalSlidingView {
    private Context context;
    private final ArrayList<Recommends> list;
    private BitmapUtils bitmautils;
    public AdapterTHorizontalSlidingView(Context context,ArrayList<Recommends> recommends){
        this.context = context;
        this.list=recommends;
    }

    @Override
    public int getCount() {
        // Caps the number of cards at five. A list of 8 gives 5, and a list of 3 gives 3.
        return list.size() <=5? list.size() : 5;
    }

    @Override
    public View getView(int position, View convertView, THorizontalSlidingView horizontalSlidingView) {
        HolderView holderView = null;
        // A card is inflated only when there is none to recycle. The holder is stored as the
        // view's tag so that later binds skip the findViewById lookups.
        if (convertView == null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.lookother_body_layout,null);
            holderView.img = (ImageView) convertView.findViewById(R.id.other_img);
            holderView.Nowmoney =(TextView) convertView.findViewById(R.id.other_money);
            holderView.name = (TextView) convertView.findViewById(R.id.other_name);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // A new BitmapUtils is created on every bind. It loads the entry's image URL into the
        // card's ImageView.
        BitmapUtils bitmap = new BitmapUtils(context);
        bitmap.display(holderView.img,list.get(position).getImage());

        holderView.Nowmoney.setText("￥"+list.get(position).getSpecialPrice());
        holderView.name.setText(list.get(position).getName());
        // Limits the name to two lines each time, whatever the recycled view held before.
        holderView.name.setMaxLines(2);
        return convertView;
    }

    @Override
    public int getShowCount() {
        return list.size() ;
    }

    private class HolderView{
        ImageView img,buy;
        TextView dis,name,money,Nowmoney;
    }
}

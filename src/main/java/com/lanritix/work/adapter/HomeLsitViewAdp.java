/*
 * Lists categories entries as rows, each with an image, a name, the fee followed by a fixed
 * suffix, and a time text that DateUtil builds from the entry's end date. Row views are reused
 * through a holder stored in each view's tag. The list passed to the constructor is kept as given
 * and must not be null, because getCount reads its size directly.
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
import com.lanritix.work.entity.categories;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.utils.DateUtil;

import java.util.ArrayList;

public class HomeLsitViewAdp extends BaseAdapter {
    private Context context;
    private final ArrayList<categories> list;
    private BitmapUtils bitmautils;
    private String now ;

    public HomeLsitViewAdp(Context context, ArrayList<categories> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the categories entry, so callers index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A row is inflated only when there is no view to recycle. The holder saves repeating the
        // findViewById lookups on later binds.
        if (convertView == null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_xlistview_adp,null);
            holderView.img = (ImageView) convertView.findViewById(R.id.home_img);
            holderView.time =(TextView) convertView.findViewById(R.id.home_time);
            holderView.name = (TextView) convertView.findViewById(R.id.home_name);
            holderView.money = (TextView) convertView.findViewById(R.id.home_money);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        // BitmapHelp.newInstance is called on every bind, and its result replaces the bitmautils
        // field before the entry image is loaded.
        bitmautils = BitmapHelp.newInstance(context);
        bitmautils.display(holderView.img,list.get(position).getImg());
        holderView.name.setText(list.get(position).getName());
        // The fee is concatenated with a fixed text suffix. A fee of 99 shows 99 followed by that
        // suffix.
        holderView.money.setText(list.get(position).getFee()+"元起");
        // DateUtil's shared instance turns the end date into the displayed text. What appears for
        // a past or missing date is decided by surplus.
        holderView.time.setText(DateUtil.getInstance().surplus(list.get(position).getEndDate()));
        return convertView;
    }

    private class HolderView{
        ImageView img,btn;
        TextView name,time,money;
    }
}

/*
 * Shows a fixed list of four instalment plan labels (3, 6, 9 and 12 months) in a list, one text
 * row each, reusing rows through a tagged HolderView.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.work.R;

/**
 * <p>Title: HomeMenuListViewAdp</p> 
 */

public class HomeMenuListViewAdp extends BaseAdapter{
    
    private Context context;
    /**
     * The row count comes from this array's length, so adding or removing a label changes the list
     * with no other edits.
     */
    private String[] Strings = {
            "分期3个月，每月等额本加息还款","分期6个月，每月等额本加息还款","分期9个月，每月等额本加息还款","分期12个月，每月等额本加息还款"
        };
    private int number;
    public HomeMenuListViewAdp(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        return Strings.length;
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row, so callers can identify a row only by its position,
        // which indexes Strings.
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView==null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_leftlistview_adp, null);
            
            holderView.textView = (TextView) convertView.findViewById(R.id.home_leftListView_adp_text);
            
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
        // The position indexes Strings directly; it stays in range because getCount returns the
        // array length.
        holderView.textView.setText(Strings[position]);
        
        return convertView;
    }
    private class HolderView{
        TextView textView;
        ImageView imageView;
        View lineView;
    }
    
}

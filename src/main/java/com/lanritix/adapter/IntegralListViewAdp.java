/*
 * Shows points-ledger entries in a list, each row giving the signed amount, description and time,
 * with rows recycled through a tagged HolderView.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.model.bills.Integral;
import com.lanritix.work.R;

import java.util.List;

/**
 * <p>Title: IntegralListViewAdp</p> 
 */

public class IntegralListViewAdp extends BaseAdapter{
    
    private Context context;
    private List<Integral>list;
    
    /**
     * The list is kept by reference; getCount and getView read it on each call.
     */
    public IntegralListViewAdp(Context context,List<Integral>list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        
        if(convertView==null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_adapter, null);
            
            holderView.paymoney = (TextView) convertView.findViewById(R.id.integral_money);
            holderView.information = (TextView) convertView.findViewById(R.id.integral_content);
            holderView.paytime = (TextView) convertView.findViewById(R.id.integral_time);
            
            convertView.setTag(holderView);
            
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
            
    
        // The add field is parsed as a double: "0.00" with sub "5" shows "-5", while add "10"
        // shows "10". A null or non-numeric add throws when the row is bound.
        if(Double.valueOf(list.get(position).getAdd())<=0.0){
            holderView.paymoney.setText("-"+list.get(position).getSub());
        }else {
            holderView.paymoney.setText(list.get(position).getAdd());
        }
        
        // Time and description are set on every bind so recycled rows don't keep the previous
        // entry's text.
        holderView.paytime.setText(list.get(position).getAddTime());
        holderView.information.setText(list.get(position).getContent());
        
        return convertView;
    }
    
    private class HolderView{
        ImageView img;
        TextView balance;
        TextView paymoney;
        TextView paytime;
        TextView information;
    }
    
}

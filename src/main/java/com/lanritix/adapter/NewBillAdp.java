/*
 * Shows bill entries from the yqb list of the first paybill record, labelling each row as income
 * or expense with a signed amount, time and remark.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.model.bills.paybill;
import com.lanritix.work.R;

import java.util.List;

/**
 * <p>Title: NewBillAdp</p> 
 */

public class NewBillAdp extends BaseAdapter{
    
    private Context context;
    private List<paybill> list;
    private int number;

    public NewBillAdp(Context context,List<paybill> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The row count is the size of the first record's yqb list, so the list passed in must not
        // be empty or get(0) throws.
        return list.get(0).getYqb().size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row; rows are identified only by position in the yqb
        // list.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.new_bill_adp, null);
            //文字描述
            holderView.add = (TextView) convertView.findViewById(R.id.bill_add);
            //金额
            holderView.less = (TextView) convertView.findViewById(R.id.bill_less);
            //时间
            holderView.time = (TextView) convertView.findViewById(R.id.bill_time);
            //描述
            holderView.content = (TextView) convertView.findViewById(R.id.bill_content);
            
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
        holderView.content.setText(list.get(0).getYqb().get(position).getRemark());
        holderView.time.setText(list.get(0).getYqb().get(position).getAddTime());
        
        // This is an exact string match: add "0.00" with sub "12.50" shows "-12.50" as expense,
        // while add "0" or "0.0" falls to the income branch and shows add as-is.
        if("0.00".equals(list.get(0).getYqb().get(position).getAdd())){
            holderView.less.setText("-"+list.get(0).getYqb().get(position).getSub());
            holderView.add.setText("支出");
        }else {
            holderView.less.setText(list.get(0).getYqb().get(position).getAdd());
            holderView.add.setText("收入");
        }
        
        return convertView;
    }
    
    private class HolderView{
        TextView add,less,time, content;
    }
    
}

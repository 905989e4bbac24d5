/*
 * Shows the tracking steps of a shipment, taking them all from the data list of the first
 * Logistics record, one row per step with its time and description.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.model.address.Logistics;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

/**
 * <p>Title: LogisticsListViewAdp</p> 
 */

public class LogisticsListViewAdp extends BaseAdapter{
    
    private Context context;
    private List<Logistics> list;

    public LogisticsListViewAdp(Context context,List<Logistics> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        // The count is the size of the first record's data list, so the list passed in must hold
        // at least one record or get(0) throws.
        return list.get(0).getData().size();
    }
    
    @Override
    public Object getItem(int position) {
        // Returns the number of steps rather than the step at this position.
        return list.get(0).getData().size();
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        
        if(convertView==null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_listview_adp, null);
            holderView.layout = (LinearLayout) convertView.findViewById(R.id.logistics_listView_layout);
            holderView.dateText = (TextView) convertView.findViewById(R.id.logistics_listView_date_text);
            holderView.contentText = (TextView) convertView.findViewById(R.id.logistics_listView_content_text);
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
        // When the first record has entries, the row shows the step at this position; otherwise a
        // toast tells the user to contact support or look up the parcel themselves.
        if(list.get(0).getData().size()>0){
            holderView.dateText.setText(list.get(0).getData().get(position).getTime());
            holderView.contentText.setText(list.get(0).getData().get(position).getContent());
        }else {
            Utils.newInstance().showToast(context, "未知错误，请与客服联系.或自行查询快递信息");
        }
        
        return convertView;
    }
    class HolderView{
        LinearLayout layout;
        TextView dateText;
        TextView contentText;
        TextView timeText;
    }
    
}

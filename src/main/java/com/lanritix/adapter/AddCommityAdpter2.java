/*
 * Adapter for category rows, each with a circular image and a type name. The position stored by
 * setSeclection is drawn in red and every other row in blackLight60. The highlight changes only
 * when rows are bound again, for example after notifyDataSetChanged.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.base.Classify;
import com.lanritix.work.support.circleimage.CircleImageView;
import com.lanritix.work.R;

import java.util.List;

public class AddCommityAdpter2 extends BaseAdapter{

	private Context context;
	private List<Classify> list;
	/**
	 * -1 matches no position, so no row is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;
	public AddCommityAdpter2(Context context,List<Classify> lists){
		this.context = context;
		this.list = lists;
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the Integer position, not the Classify at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_add_adpter2_layout, null);
			holderView.name = (TextView) convertView.findViewById(R.id.add_name2);
			holderView.img=(CircleImageView) convertView.findViewById(R.id.Add_Img);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();

		}
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holderView.img, list.get(position).getImg());
		holderView.name.setText(list.get(position).getTypename());
		// Both branches set a colour because a recycled view may still be red from a previously
		// selected row.
		if(position == clickTemp) {         
			holderView.name.setText(list.get(position).getTypename());
			holderView.name.setTextColor(context.getResources().getColor(R.color.red));
		} else {        
			holderView.name.setText(list.get(position).getTypename());
			holderView.name.setTextColor(context.getResources().getColor(R.color.blackLight60));

		}   
		return convertView;
	}

	private class HolderView{
		CircleImageView img;
		TextView name;
	}
	public void setSeclection(int position) {  
		clickTemp = position;  
	}
}

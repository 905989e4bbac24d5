/*
 * Adapter for bill rows that shows the amount, time and remark of each entry. It labels an entry
 * as income or expense from which of its two amount strings is the zero string.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.model.bills.unpaybill;
import com.lanritix.work.R;

import java.util.List;

public class BillsunpayedListViewAdp extends BaseAdapter{

	private Context context;
	private List<unpaybill> list;
	public BillsunpayedListViewAdp(Context context,List<unpaybill> list){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.unbills_payedlist_adapter, null);
			holderView.paymoney = (TextView) convertView.findViewById(R.id.unbill_deatil_Zmoney);
			holderView.paytime = (TextView) convertView.findViewById(R.id.unbill_deatil_time);
			holderView.balance = (TextView) convertView.findViewById(R.id.unbill_deatil_context);
			holderView.information= (TextView) convertView.findViewById(R.id.unstatus);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		// This is an exact string test. add "0.00" shows the sub amount as 支出; anything else, such
		// as "12.50" or even "0", shows add as 收入.
		if("0.00".equals(list.get(position).getAdd())){
			holderView.paymoney.setText(list.get(position).getSub());
			holderView.information.setText("支出");
		}else{
			holderView.paymoney.setText(list.get(position).getAdd());
			holderView.information.setText("收入");
		}
		holderView.paytime.setText(list.get(position).getAddTime());
		holderView.balance.setText(list.get(position).getRemark());
		return convertView;
	}

	private class HolderView{
		TextView paymoney;
		ImageView img;
		TextView paytime;
		TextView balance;
		TextView information;
	}
}

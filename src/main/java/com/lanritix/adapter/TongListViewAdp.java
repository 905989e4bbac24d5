/*
 * Shows user entities as rows of username, add time and weixin value, using a HolderView kept in
 * the view tag so recycled rows skip the child lookups. Tapping the third text view passes that
 * row's weixin value to the TJAdapterCallBack set through setAdapterCallBackListener. With no
 * listener set, the tap does nothing. The constructor also creates an HttpHelp and loads the saved
 * UserData.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.user;

import java.util.List;

public class TongListViewAdp extends BaseAdapter {
	private List<user> list;
	private Context context;
	private TJAdapterCallBack listener;
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;

	public TongListViewAdp(Context context, List<user> list) {
		this.context = context;
		this.list = list;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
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
		// New rows are inflated and their three text views are cached in the holder. Recycled rows
		// reuse the cached holder from the tag.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bills_detail_listview_adp, null);
			holderView.name = (TextView) convertView.findViewById(R.id.tong_list_paymoney);
			holderView.time = (TextView) convertView.findViewById(R.id.tong_list_information);
			holderView.zhuce=(TextView)convertView.findViewById(R.id.iszhuce);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.name.setText(list.get(position).getUsername());
		holderView.time.setText(list.get(position).getAddTime());
		holderView.zhuce.setText(list.get(position).getWeixin());
		// A new listener is attached on every bind, so a recycled view reports the position it now
		// shows rather than the one it was first created for. This is why position is final.
		holderView.zhuce.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener registered after the
				// rows were bound still receives taps.
				if (listener != null) {
					listener.TJadapterCallBack(list.get(position).getWeixin());
				}
			}
		});
		return convertView;
	}

	public void setAdapterCallBackListener(TJAdapterCallBack adapterListener) {
		this.listener = adapterListener;
	}

	/**
	 * Receives one string per tap; the adapter passes the tapped row's getWeixin() value as this
	 * argument.
	 */
	public interface TJAdapterCallBack {

		void TJadapterCallBack(String uid);

	}

	private class HolderView {
		TextView name;
		TextView time;
		TextView zhuce;
	}
}

/*
 * Serves two kinds of list with one row layout by checking each item's type. A Myredpacket fills
 * title, content and time with its amount, its open state and its end time. Any other item is cast
 * to Message and shown as its own title, content and time.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanritix.model.base.Message;
import com.lanritix.model.base.Myredpacket;
import com.lanritix.work.R;

import java.util.List;

/**
 * 红包列表与消息列表共用：标题、内容、时间
 */
public class UserCenterFootListViewAdp extends BaseAdapter {
	private List<?> list;
	private Context context;

	public UserCenterFootListViewAdp(Context context, List<?> list) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_foot_listview_adp, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.foot_title);
		TextView content = (TextView) convertView.findViewById(R.id.foot_content);
		TextView time = (TextView) convertView.findViewById(R.id.foot_time);
		Object obj = list.get(position);
		// An item that is not a Myredpacket must be a Message, or the cast below throws
		// ClassCastException.
		if (obj instanceof Myredpacket) {
			Myredpacket data = (Myredpacket) obj;
			title.setText("红包 ￥" + data.getHongbao_amount());
			// Status "0" or "1" shows 点击开启, and every other value, null included, shows 已开启.
			content.setText("0".equals(data.getStatus()) || "1".equals(data.getStatus()) ? "点击开启" : "已开启");
			time.setText("有效期至 " + data.getEndTime());
		} else {
			Message data = (Message) obj;
			title.setText(data.getTitle());
			content.setText(data.getContent());
			time.setText(data.getAddTime());
		}
		return convertView;
	}
}

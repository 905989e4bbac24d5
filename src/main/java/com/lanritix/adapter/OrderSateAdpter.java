/*
 * Renders one row per Indent, showing up to three product thumbnails, the order number, total
 * amount, order time, commission and a status label. Each getView call reuses or inflates a row,
 * sets thumbnail visibility from the number of pictures, then fills the text from the Indent's
 * nested order object. The status text is first taken from the nested order and then replaced by a
 * fixed label when the Indent's own status code is "0" through "4". getItem and getItemId both
 * return the position rather than the Indent.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.model.indent.Indent;
import com.lanritix.work.R;

import java.util.List;

public class OrderSateAdpter extends BaseAdapter {
	
	private Context context;
	private List<Indent> list;
	public OrderSateAdpter(Context context,List<Indent> list) {
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		// Row count follows the list passed in, held by reference.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A row is inflated only when no recycled view is offered; otherwise the holder cached in
		// the tag is reused.
		if (convertView==null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.storebody_adpter, null);
			holderView.layout = (LinearLayout) convertView.findViewById(R.id.dingdan_listView_xianqing);
			holderView.xforder_sn=(TextView) convertView.findViewById(R.id.dingdan_xforder_sn);
			holderView.toalt=(TextView) convertView.findViewById(R.id.dingdan_nowprice);
			holderView.addTime=(TextView) convertView.findViewById(R.id.dingdan_Time);
			holderView.billstatus=(TextView) convertView.findViewById(R.id.dingdan_tolat);
			holderView.payBtn=(TextView) convertView.findViewById(R.id.dingdan_listView_btn);
			holderView.Img1=(ImageView) convertView.findViewById(R.id.Img_one);
			holderView.img2=(ImageView) convertView.findViewById(R.id.Img_two);
			holderView.img3=(ImageView) convertView.findViewById(R.id.Img_three);
			holderView.tiaozhuan=(RelativeLayout) convertView.findViewById(R.id.dingdan_tiaozhuan);
			convertView.setTag(holderView);
		}else {
			holderView=(HolderView) convertView.getTag();
		}
		Object object=list.get(position);
		// The list is typed as Indent, so this test only excludes null entries; a null entry
		// returns the row with whatever it showed before.
		if (object instanceof Indent) {
			// A fresh image loader is obtained on every bind.
			BitmapUtils bitmautils=BitmapHelp.newInstance(context);
			// Visibility is settled by the last index the loop reaches: one picture runs only i==0
			// and hides the second and third views, two pictures end on i==1 and show the second,
			// three or more end on i==2 and show all three. Pictures past the third are not shown,
			// and with none the loop does not run, so the image views keep the recycled row's
			// state.
			for (int i = 0; i < list.get(position).getPic().size(); i++) {
				if (i==0) {
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					holderView.img2.setVisibility(View.GONE);
					holderView.img3.setVisibility(View.GONE);
				}
				if (i==1) {
					holderView.img2.setVisibility(View.VISIBLE);
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					bitmautils.display(holderView.img2, list.get(position).getPic().get(1));
					holderView.img3.setVisibility(View.GONE);
				}
				if (i==2) {
					holderView.img2.setVisibility(View.VISIBLE);
					holderView.img3.setVisibility(View.VISIBLE);
					bitmautils.display(holderView.Img1, list.get(position).getPic().get(0));
					bitmautils.display(holderView.img2, list.get(position).getPic().get(1));
					bitmautils.display(holderView.img3, list.get(position).getPic().get(2));
				}
				
			}
			holderView.xforder_sn.setText("订单号："+list.get(position).getXforder().getXforder_sn());
			holderView.toalt.setText("￥："+list.get(position).getXforder().getTotal_amount());
			holderView.addTime.setText("下单时间：" +list.get(position).getXforder().getAddTime());
			// This is the fallback text; the checks below overwrite it when the Indent's status is
			// one of the five known codes.
			holderView.billstatus.setText(list.get(position).getXforder().getStatus());
			// The view held as payBtn shows the commission value from getAdd.
			holderView.payBtn.setText("佣金:" + list.get(position).getAdd());
				// Comparing with the literal on the left means a null status matches no branch
				// instead of throwing, leaving the fallback text.
				if ("0".equals(list.get(position).getStatus())) {
					holderView.billstatus.setText("等待支付");
				}
				if ("1".equals(list.get(position).getStatus())) {
					holderView.billstatus.setText("等待发货");
				}
				if ("2".equals(list.get(position).getStatus())) {
					holderView.billstatus.setText("已取消");
				}
				if ("3".equals(list.get(position).getStatus())) {
					holderView.billstatus.setText("已发货");
				}
				if ("4".equals(list.get(position).getStatus())) {
					holderView.billstatus.setText("已评价");
				}
			return convertView;
		}
		return convertView;
	}
	private class HolderView{
		LinearLayout layout;
		RelativeLayout tiaozhuan;
		TextView xforder_sn;
		TextView toalt;
		TextView addTime;
		TextView billstatus;
		TextView size;
		TextView payBtn;
		ImageView imageView,Img1,img2,img3;

		
	}

}

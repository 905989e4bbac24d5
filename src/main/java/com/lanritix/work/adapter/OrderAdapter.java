/*
 * Binds a list of Orders to order rows, showing order number, date, total, and the product's name,
 * price, quantity and image, plus a status label. The int given to the constructor picks the mode.
 * With 1, every status hides both action buttons; with any other value, certain statuses show
 * cancel and pay buttons. getView reuses rows through a HolderView kept in the view tag, and it
 * rebinds every field and both click listeners on each call. Button taps go, with the row position
 * and order id, to callbacks the owner registers through the two setters; until a callback is set,
 * taps on its button do nothing.
 */
package com.lanritix.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.work.R;
import com.lanritix.work.entity.Orders;

import java.util.ArrayList;

/**
 * 自定义适配器
 * 
 */

public class OrderAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Kept by reference: the row count and every bound value come from the caller's list as it
	 * stands when getView runs.
	 */
	private final ArrayList<Orders> list;
	/**
	 * Read when the button is tapped, not when the row is bound, so a callback set after rows are
	 * drawn still gets taps; while null, cancel taps are ignored.
	 */
	private CancelAdapterCallBack listener;
	/**
	 * Read when the pay button is tapped; while null, pay taps are ignored.
	 */
	private TypeAdapterCallBack listenerType;
	/**
	 * Display mode fixed at construction: 1 selects the branch in getView where both buttons are
	 * always hidden, and any other value selects the branch with action buttons.
	 */
	private final int num;

	public OrderAdapter(Context context, ArrayList<Orders> list,int num) {
		this.context = context;
		this.list = list;
		this.num=num;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// A fresh row is inflated and its child views are looked up once; a recycled row brings
		// back its HolderView through the tag and skips findViewById.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_order, null);

			holderView.id = (TextView) convertView
					.findViewById(R.id.orderAdb_id);
			holderView.time = (TextView) convertView
					.findViewById(R.id.orderAdb_time);
			holderView.money = (TextView) convertView
					.findViewById(R.id.orderAdb_money);

			holderView.cancel = (TextView) convertView
					.findViewById(R.id.orderAdb_pass);
			holderView.pay = (TextView) convertView
					.findViewById(R.id.orderAdb_pay);
			holderView.status = (TextView) convertView
					.findViewById(R.id.orderAdb_status);
			holderView.line = (LinearLayout) convertView
					.findViewById(R.id.orderAdb_line);
			holderView.img = (ImageView) convertView
					.findViewById(R.id.orderAdb_img);
			holderView.name = (TextView) convertView
					.findViewById(R.id.orderAdb_name);
			holderView.price = (TextView) convertView
					.findViewById(R.id.orderAdb_price);
			holderView.num = (TextView) convertView
					.findViewById(R.id.orderAdb_num);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// Every field is rewritten on each call because a recycled row still shows the previous
		// order's values.
		holderView.id.setText(list.get(position).getOrderNO());
		holderView.time.setText(list.get(position).getDate_added());
		// Amounts get a yuan sign, so a total of 99.00 reads ￥99.00.
		holderView.money.setText("￥" + list.get(position).getTotal());
		// Only the single product returned by getProduct() is shown; a null product throws
		// NullPointerException here.
		holderView.name.setText(list.get(position).getProduct().getName());
		holderView.price.setText("￥" + list.get(position).getProduct().getPrice());
		// The quantity gets an X prefix, so a quantity of 2 reads X2.
		holderView.num.setText("X" + list.get(position).getProduct().getQuantity());

        // The product's image string is loaded into the row's ImageView by the xUtils BitmapUtils
        // helper.
        BitmapUtils bitmap=new BitmapUtils(context);
        bitmap.display(holderView.img, list.get(position).getProduct().getImage());
        if(num==1){
            // The status id is a String parsed with Integer.valueOf, so a null or non-numeric id
            // throws NumberFormatException. Ids other than 1, 3, 4, 5 and 7 match no case, so the
            // status text and buttons stay as the row last had them.
            switch (Integer.valueOf(list.get(position).getOrder_status_id())) {
                case 1:// 待发货
                    holderView.status.setText("待发货");
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    break;
                case 3:// 已发货
                    holderView.status.setText("已发货");
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    break;
                case 4:// 待付款
                    holderView.status.setText("待付款");
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    break;
                case 5:// 已完成
                    holderView.status.setText("已完成");
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    break;
                case 7:// 取消
                    holderView.status.setText("取消");
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    break;
            }
        }else{
            // Only status 3 and status 4 show buttons. Status 3 shows pay relabelled as confirm
            // receipt, and status 4 shows cancel plus pay relabelled as go to pay; the other cases
            // hide both.
            switch (Integer.valueOf(list.get(position).getOrder_status_id())) {
                case 1:// 待发货
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    holderView.status.setText("待发货");
                    break;
                case 3:// 已发货
                    holderView.cancel.setVisibility(View.GONE);
                    // The label is set for each status because the same pay view serves two
                    // actions.
                    holderView.pay.setText("确认收货");
                    holderView.pay.setVisibility(View.VISIBLE);
                    holderView.status.setText("已发货");
                    break;
                case 4:// 待付款
                    holderView.cancel.setVisibility(View.VISIBLE);
                    holderView.pay.setText("去付款");
                    holderView.pay.setVisibility(View.VISIBLE);
                    holderView.status.setText("待付款");
                    break;
                case 5:// 已完成
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    holderView.status.setText("已完成");
                    break;
                case 7:// 取消
                    holderView.cancel.setVisibility(View.GONE);
                    holderView.pay.setVisibility(View.GONE);
                    holderView.status.setText("取消");
                    break;
            }
        }
		// Listeners are replaced on every bind so each one captures the current position;
		// otherwise a recycled row would report the order it showed before.
		holderView.cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.canceladapterCallBack(position,list.get(position).getOrder_id());
				}
			}
		});
	    holderView.pay.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View view) {
	            if (listenerType != null) {
	                // The status id is passed along with the order id so the receiver can tell
	                // whether a tap means confirm receipt (3) or pay (4).
	                listenerType.typeadapterCallBack(position,
                            list.get(position).getOrder_id(),
                            list.get(position).getOrder_status_id());
	            }
	        }
	    });
		return convertView;
	}

	/**
	 * Holds one row's looked-up child views; it is stored as the row's tag so that recycling skips
	 * the lookups.
	 */
	class HolderView {
		private TextView id;
		private TextView time;
		private TextView money;
		private TextView cancel;
		private TextView pay;
		private TextView status;
		private LinearLayout line;
		private ImageView img;
		private TextView name;
		private TextView price;
		private TextView num;
	}

	public void setCancelAdapterCallBackListener(CancelAdapterCallBack callback) {
		this.listener = callback;
	}

	/**
	 * Receives the tapped row's position and that order's id from the cancel button.
	 */
	public interface CancelAdapterCallBack {
		public void canceladapterCallBack(int position,String orderid);
	}
	
    public void setTypeAdapterCallBackListener(TypeAdapterCallBack callback) {
        this.listenerType = callback;
    }

    /**
     * Receives position, order id and status id from the pay button, whose meaning depends on that
     * status.
     */
    public interface TypeAdapterCallBack {
        public void typeadapterCallBack(int position,String orderid,String status);
    }
}

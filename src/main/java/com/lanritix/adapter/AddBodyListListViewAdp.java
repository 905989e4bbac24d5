/*
 * Adapter for a list of product rows. Each row shows the name, sales count, price, fanli text and
 * an image loaded through BitmapHelp. A row whose shangjia value is "failed" shows the shangjia
 * image instead of the buy button. Tapping the buy button opens ShopDeatil with the product's
 * image, price, id, name and seller ID as extras.
 */
package com.lanritix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.ShopDeatil;

import java.util.List;

public class AddBodyListListViewAdp extends BaseAdapter{

	private Context context;
	private List<Yxhproduct> list;
	private AdapterCallBack listener;
	private HttpHelp httpHelp;
	private UserData userData;
	private String price;
	/**
	 * The caller's list is kept by reference, so changes to it show up after the adapter is told
	 * to refresh.
	 */
	public AddBodyListListViewAdp(Context context, List<Yxhproduct> datalist){
		this.context = context;
		this.list = datalist;
		userData=UserData.saveGetUserData(context);
		httpHelp=new HttpHelp(context);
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
		// View-holder reuse: child views are looked up once per inflated row, and recycled rows
		// get them from the tag.
		if(convertView == null){
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.body_list_listview_adapter2, null);
			holderView.img = (ImageView) convertView.findViewById(R.id.body_list_pic2);
			holderView.name = (TextView) convertView.findViewById(R.id.body_list_name2);
			holderView.pinglun = (TextView) convertView.findViewById(R.id.body_list_2);
			holderView.now_price = (TextView) convertView.findViewById(R.id.body_list_nowPrice2);
			holderView.goshopping = (ImageView) convertView.findViewById(R.id.goshopping2);
			holderView.shangjia = (ImageView) convertView.findViewById(R.id.body_list_sola2);
			holderView.com= (TextView) convertView.findViewById(R.id.body_list_com);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}

		holderView.com.setText(list.get(position).getFanli());
		holderView.pinglun.setText("累计销量："+list.get(position).getSalenum());
		holderView.name.setText(list.get(position).getName());
		holderView.now_price.setText("￥"+list.get(position).getGoods_price());
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holderView.img, list.get(position).getImg());
		// The constant is compared first, so a null shangjia falls to the else branch and the buy
		// button is shown.
		if("failed".equals(list.get(position).getShangjia())){
			holderView.goshopping.setVisibility(View.GONE);
			holderView.shangjia.setVisibility(View.VISIBLE);
		}else{
			holderView.goshopping.setVisibility(View.VISIBLE);
			holderView.shangjia.setVisibility(View.GONE);
		}
		// The listener is set again on every bind so that a recycled row opens the product at its
		// current position, not the one it first showed.
		holderView.goshopping.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {
				Intent intent =new Intent(context,ShopDeatil.class);
				intent.putExtra("img",list.get(position).getImg());
				intent.putExtra("money", list.get(position).getGoods_price());
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("name",list.get(position).getName());
				intent.putExtra("sellerID",list.get(position).getSellerID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class HolderView{
		ImageView img;
		TextView name,pinglun,com;
		TextView now_price;
		ImageView goshopping,shangjia;
	}
	public interface AdapterCallBack {  
		public void adapterCallBack();  
	}  
	public void setAdapterCallBackListener(AdapterCallBack listener) {  
		this.listener = listener;  
	}  
}

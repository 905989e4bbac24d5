/*
 * Fills a grid with tejia items and lets each cell add its product to the shopping cart. getView
 * binds name, price, sales count, fanli text and picture, and shows or hides four overlay images
 * from string flags on the item. The cell's shop button checks the stored login, posts productID,
 * userID, sellerID, time and an MD5 sign to HttpHelp.addshop, and reads the reply's status. On
 * success it toasts and notifies the listener given to setAdapterCallBackListener, which must be
 * set before the click for that notification to happen.
 */
package com.lanritix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.tejia;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

public class BodyListGridViewAdp extends BaseAdapter {
	private Context context;
	private List<tejia> list;
	/**
	 * Loaded from storage in the constructor and again on every click, then replaced by the parsed
	 * server reply, so between clicks it may hold the reply rather than the stored user.
	 */
	private UserData userData;
	private HttpHelp httpHelp;
	 private String Time;
	 
	public BodyListGridViewAdp(Context context,List<tejia> list) {
		this.context = context;
		this.list = list;
		userData = UserData.saveGetUserData(context);
		httpHelp = new HttpHelp(context);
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
		HolderView holder;
		if(convertView == null){
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.body_list_gridview_adapter, null);
			holder.img2 = (ImageView)convertView.findViewById(R.id.body_list_pic2);
			holder.name2 = (TextView)convertView.findViewById(R.id.name2);
			holder.now_price2 = (TextView)convertView.findViewById(R.id.bodyPrice2);
			holder.pinglun = (TextView)convertView.findViewById(R.id.body_list_);
			holder.pica = (ImageView)convertView.findViewById(R.id.pica);
			holder.picc = (ImageView)convertView.findViewById(R.id.picc);
			holder.picb = (ImageView)convertView.findViewById(R.id.picb);
			holder.shop = (ImageView)convertView.findViewById(R.id.bod_shop);
			holder.com = (TextView)convertView.findViewById(R.id.body_com);
			holder.shangjia=(ImageView)convertView.findViewById(R.id.body_list_sola);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		 holder.com.setText(list.get(position).getFanli());
		holder.name2.setText(list.get(position).getName());
		holder.now_price2.setText("￥"+list.get(position).getGoods_price());
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(holder.img2, list.get(position).getImg());
		holder.pinglun.setText("累计销量:  "+list.get(position).getSalenum()+" 件");
		// Only the exact string failed shows the shangjia image; any other value, null included,
		// hides it. Both branches are needed because a recycled cell may still carry the previous
		// item's visibility.
		if ("failed".equals(list.get(position).getShangjia())) {
			holder.shangjia.setVisibility(View.VISIBLE);
		}else{
			holder.shangjia.setVisibility(View.GONE);
		}
		
		// Each badge appears only when its flag is exactly 1, and is reset the same way for
		// recycled cells.
		if ("1".equals(list.get(position).getIstejia())) {
			holder.picb.setVisibility(View.VISIBLE);
		}else{
			holder.picb.setVisibility(View.GONE);
		}
		if ("1".equals(list.get(position).getIsjinkou())) {
			holder.pica.setVisibility(View.VISIBLE);
		}else{
			holder.pica.setVisibility(View.GONE);
		}
		if ("1".equals(list.get(position).getIsziying())) {
			holder.picc.setVisibility(View.VISIBLE);
		}else{
			holder.picc.setVisibility(View.GONE);
		}
		
		
		// A new listener is set on every bind, so a recycled button always acts on the position it
		// currently shows.
		holder.shop.setOnClickListener(new View.OnClickListener(){

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				userData = UserData.saveGetUserData(context);
				// TextUtils.isEmpty treats both a null and an empty ID as logged out, which ends
				// with a toast and no request.
				if(TextUtils.isEmpty(userData.getID())){
					Utils.newInstance().showToast(context, "请先登陆");
				}else{
					RequestParams params = new RequestParams();
					params.addBodyParameter("productID", list.get(position).getId());
					params.addBodyParameter("userID", userData.getID());
					params.addBodyParameter("sellerID", list.get(position).getSellerID());
					params.addBodyParameter("time", MD5Utils.Time(Time));
					// The sign is the MD5 of time=<time>&key=<API_KEY>, with the time text
					// produced by a second MD5Utils.Time call.
					params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
					httpHelp.doRequest(HttpHelp.addshop, params, true, new HttpHelp.HttpHelpCallBack() {
						
						@Override
						public void onSuccess(String result) {
							Gson gson = GsonHelp.newInstance();
							// The reply is decoded as a UserData only to read its status field.
							userData = gson.fromJson(result, UserData.class);
							System.err.println(result);
							String status = userData.getStatus();
							// Only an exact success status counts; anything else, including a
							// missing status, gives the failure toast and no callback.
							if("success".equals(status)){
								Utils.newInstance().showToast(context, "加入购物车成功");
								if(listener != null){
									listener.adapterCallBack();
								}
							}else{
								Utils.newInstance().showToast(context, "加入购物车失败了*_0 0_*");

							}
							
						}
						
						// Transport failures are ignored, with no toast and no callback.
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							
						}
					});
				}
			}});
		
		return convertView;
	}
	class HolderView{
		ImageView img2,shop ,pica,picb,picc,shangjia;
		TextView name2,now_price2,pinglun,com;
	}
	
	
	/**
	 * Optional; while it is null a successful add only shows the toast.
	 */
	private AdapterCallBack listener;
	public void setAdapterCallBackListener(AdapterCallBack listener){
		this.listener = listener;
	}
	public interface AdapterCallBack{
		void adapterCallBack();
	}
}

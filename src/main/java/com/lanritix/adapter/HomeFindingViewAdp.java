/*
 * Adapts a list of products into grid cells showing image, name, price, commission, sales count
 * and badges, each with an add-to-cart button. getView inflates a cell once, caches its views in a
 * HolderView stored as the view tag, and rebinds every field on each call because Android recycles
 * cells. A cart click reloads the stored user, posts a signed request through HttpHelp, and on
 * success shows a toast and calls the optional AdapterCallBack4 listener. The userData field is
 * shared by the constructor, the click handler and the success callback, and each of them
 * reassigns it.
 */
package com.lanritix.adapter;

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
import com.lanritix.model.base.ziying;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: HomeFindingViewAdp</p> 
 */

public class HomeFindingViewAdp extends BaseAdapter {
    
    private Context context;
    private List<ziying> list;
    /**
     * Holds the current user; replaced both by the stored copy on each cart click and by the
     * parsed cart response on success.
     */
    private UserData userData;
    private HttpHelp httpHelp;

    public HomeFindingViewAdp(Context context,ArrayList<ziying> list) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so edits to it appear once the
        // caller calls notifyDataSetChanged.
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
    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        
        // A null convertView means there is no recycled cell, so a new one is inflated and its
        // child views are looked up once and cached in a HolderView tag.
        if(convertView==null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.body_list_gridview_adapter, null);
            
            //图片
            holderView.img2 = (ImageView) convertView.findViewById(R.id.body_list_pic2);
            //产品名
            holderView.name2 = (TextView) convertView.findViewById(R.id.name2);
            //产品价格
            holderView.now_price2 = (TextView) convertView.findViewById(R.id.bodyPrice2);
            //累计销量
            holderView.pinglun = (TextView) convertView.findViewById(R.id.body_list_);
            //进口
            holderView.pica = (ImageView) convertView.findViewById(R.id.pica);
            //特价
            holderView.picb = (ImageView) convertView.findViewById(R.id.picb);
            //加入购物车
            holderView.shop = (ImageView) convertView.findViewById(R.id.bod_shop);
            //佣金
            holderView.yongjin = (TextView) convertView.findViewById(R.id.body_com);
            //已下架
            holderView.shangjia = (ImageView) convertView.findViewById(R.id.body_list_sola);
            
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
        // Every field is set on each call because a recycled cell still shows the previous
        // product's values.
        holderView.yongjin.setText(list.get(position).getFanli());
        holderView.name2.setText(list.get(position).getName());
        holderView.now_price2.setText("￥"+list.get(position).getGoods_price());
        
        BitmapUtils bitmautils = BitmapHelp.newInstance(context);
        bitmautils.display(holderView.img2, list.get(position).getImg());
        
        holderView.pinglun.setText("累计销量: "+list.get(position).getSalenum()+" 件");
        
        // Both branches set visibility; without the else, a recycled cell would keep the sale
        // badge of the product it showed before.
        if("1".equals(list.get(position).getIstejia())){
            holderView.picb.setVisibility(View.VISIBLE);
        }else {
            holderView.picb.setVisibility(View.GONE);
        }
        if("1".equals(list.get(position).getIsjinkou())){
            holderView.pica.setVisibility(View.VISIBLE);
        }else {
            holderView.pica.setVisibility(View.GONE);
        }
        // A shelf status of "failed" hides the cart button and shows the delisted marker; any
        // other value, null included, shows the cart button.
        if("failed".equals(list.get(position).getShangjia())){
            holderView.shop.setVisibility(View.GONE);
            holderView.shangjia.setVisibility(View.VISIBLE);
        }else{
            holderView.shop.setVisibility(View.VISIBLE);
            holderView.shangjia.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind so the captured position matches the product
        // this cell now shows.
        holderView.shop.setOnClickListener(new View.OnClickListener() {

            private String Time;

            @Override
            public void onClick(View v) {
                // Reloading here picks up a login made after the adapter was built; an empty or
                // null ID means nobody is logged in.
                userData = UserData.saveGetUserData(context);
                if(TextUtils.isEmpty(userData.getID())){
                    Utils.newInstance().showToast(context, "请先登陆");
                }else {
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("productID", list.get(position).getId());
                    params.addBodyParameter("userID", userData.getID());
                    params.addBodyParameter("sellerID", list.get(position).getSellerID());
                    
                    params.addBodyParameter("time", MD5Utils.Time(Time));
                    // The sign is MD5Utils.getMd5Value applied to "time=" plus the same time value
                    // plus "&key=" plus MD5Utils.API_KEY, so both parameters must use the same
                    // time source.
                    params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
                    
                    httpHelp.doRequest(HttpHelp.addshop, params, true, new HttpHelp.HttpHelpCallBack() {
                        
                        @Override
                        public void onSuccess(String result) {
                            Gson gson = GsonHelp.newInstance();
                            // The reply is parsed as UserData and overwrites the field; only its
                            // status is read, and the next click reloads the stored user before
                            // checking the ID.
                            userData = gson.fromJson(result, UserData.class);
                            System.err.println(result);
                            String Status = userData.getStatus();
                            if("success".equals(Status)){
                                Utils.newInstance().showToast(context, "加入购物车成功");
                                // The listener is optional and is called only after the server
                                // answers "success".
                                if(listener!=null){
                                    listener.adapterCallBack4();
                                }
                            }else {
                                Utils.newInstance().showToast(context, "加入购物车失败了*— —*");
                            }
                        }
                        
                        @Override
                        public void onFailure(HttpException exception, String errMsg) {
                            
                        }
                    });
                }
            }
        });
        
        return convertView;
    }
    
    
    class HolderView {
        
        //图片
        ImageView img2;
        //产品名
        TextView name2;
        //产品价格
        TextView now_price2;
      //累计销量
        TextView pinglun;
        ImageView picc;
        //进口
        ImageView pica;
        //特价
        ImageView picb;
        //加入购物车
        ImageView shop;
      //佣金
        TextView yongjin;
      //已下架
        ImageView shangjia;
        
    }
    /**
     * Set through setAdapterCallBack4Listener; null until then, in which case a successful add
     * only shows the toast.
     */
    private AdapterCallBack4 listener;

    public interface AdapterCallBack4 {
        void adapterCallBack4();
    }

    public void setAdapterCallBack4Listener(AdapterCallBack4 listener) {
        this.listener = listener;
    }
}

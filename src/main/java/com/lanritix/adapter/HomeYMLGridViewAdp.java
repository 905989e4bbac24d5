/*
 * Adapts a list of shopping-guide articles into grid cells with image, title, share count and like
 * count. Each cell has two click targets. A like click posts the article id with a time and sign
 * to the like-count endpoint and shows the returned status as the new like count. A share click
 * opens the ShareSDK one-key share sheet for the article, then posts to the share-count endpoint
 * and writes the returned status into the share count. Cells are recycled through a HolderView
 * kept as the view tag.
 */
package com.lanritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.http.BitmapHelp;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.base.daogou;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.List;

/**
 * <p>Title: HomeYMLGridViewAdp</p> 
 */

public class HomeYMLGridViewAdp extends BaseAdapter{
    
    private Context context;
    private List<daogou> list;
    private AdapterCallBack listener;
    private HttpHelp httpHelp;
    private UserData userData;
    private String Time;

    /**
     * The user is read once here, so the userID put into share links is the one stored at
     * construction.
     */
    public HomeYMLGridViewAdp(Context context,List<daogou> list) {
        this.context = context;
        this.list = list;
        httpHelp = new HttpHelp(context);
        userData = UserData.saveGetUserData(context);
    }
    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the article.
        return  position;
    }

    @Override
    public long getItemId(int position) {
        return  position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HolderView holderView;
        
        // A new cell is inflated only when there is no recycled view, and its child views are then
        // cached in the tag.
        if(convertView==null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_yml_gridview_adp, null);
            
            holderView.imageView = (ImageView) convertView.findViewById(R.id.home_yml_img);
            holderView.textView = (TextView) convertView.findViewById(R.id.home_yml_text);
            holderView.shareImg = (LinearLayout) convertView.findViewById(R.id.shareing);
            //分享次数
            holderView.shareNum = (TextView) convertView.findViewById(R.id.shareNum);
            holderView.collectImg = (LinearLayout) convertView.findViewById(R.id.collect);
            //点赞次数
            holderView.collectNum = (TextView) convertView.findViewById(R.id.collectNum);
            
            convertView.setTag(holderView);
        }else {
            holderView = (HolderView) convertView.getTag();
        }
        
        BitmapUtils bitmautils = BitmapHelp.newInstance(context);
        bitmautils.display(holderView.imageView, list.get(position).getImg());
        
        holderView.textView.setText(list.get(position).getTitle());
        // Both counts are set straight from the article's getters on every bind, replacing any
        // count a click wrote into a recycled cell.
        holderView.shareNum.setText(list.get(position).getSharenum());
        holderView.collectNum.setText(list.get(position).getShoucangnum());
        
        // The final alias lets the network callbacks below write the updated counts into this
        // cell's views.
        final HolderView view = holderView;
        holderView.collectImg.setOnClickListener(new View.OnClickListener() {
            
            
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", list.get(position).getId());
                
                params.addBodyParameter("time", MD5Utils.Time(Time));
                // The sign is MD5Utils.getMd5Value applied to "time=" plus the time value plus
                // "&key=" plus the API key, matching the time parameter sent with it.
                params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
                
                httpHelp.doRequest(HttpHelp.addshoucangnum, params, true, new HttpHelp.HttpHelpCallBack() {
                    
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = GsonHelp.newInstance();
                        CartData cartData = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
                        String status = cartData.getStatus();
                        // Any status other than "failed" is treated as success and displayed as
                        // the new like count; a "failed" reply leaves the cell unchanged and shows
                        // no toast.
                        if(!"failed".equals(status)){
                            Utils.newInstance().showToast(context, "点赞成功");
                            view.collectNum.setText(status);
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException exception, String errMsg) {
                        
                    }
                });
                
            }
        });
        
        holderView.shareImg.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // ShareSDK is initialised on each share click before the share sheet is built.
                ShareSDK.initSDK(context);
                
                OnekeyShare oks = new OnekeyShare();
                
                // 关闭sso授权
                oks.disableSSOWhenAuthorize(); 
                
                // title标题
                oks .setTitle(list.get(position).getTitle()); 
                // titleUrl是标题的网络链接
                oks .setTitleUrl("http://www.mall.example/yuedian/daogou_html?id="+list.get(position).getId()+"&userID="+userData.getID()); 
                // text是分享文本
                oks .setText(list.get(position).getContent()); 
                // url是分享链接
                oks .setUrl("http://www.mall.example/yuedian/daogou_html?id="+list.get(position).getId()+"&userID="+userData.getID());
           // imageUrl是图片的网络地址
                oks .setImageUrl(list.get(position).getImg()); 
           // comment是对这条分享的评论
                oks .setComment("测试内容"); 
           // site是分享此内容的网站名称
                oks .setSite("示例商城"); 
           // siteUrl是分享此内容的网站地址
                oks .setSiteUrl("http://www.mall.example");
           // 启动分享GUI
                oks.show(context);
                
                // The count request is sent right after the share sheet opens, not after the user
                // finishes sharing.
                RequestParams params = new RequestParams();
                params.addBodyParameter("id", list.get(position).getId());
                
                params.addBodyParameter("time", MD5Utils.Time(Time));
                params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY));
                
                httpHelp.doRequest(HttpHelp.sharenum, params, false, new HttpHelp.HttpHelpCallBack() {
                    
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = GsonHelp.newInstance();
                        CartData cartData = gson.fromJson(result, new TypeToken<CartData>(){}.getType());
                        String status = cartData.getStatus();
                        // As with likes, a non-"failed" status is shown as the new share count.
                        if(!"failed".equals(status)){
                            view.shareNum.setText(status);
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException exception, String errMsg) {
                        
                    }
                });
                
            }
        });
        
        
        
        return convertView;
    }
    protected void Share() {
        
    }
    /**
     * Stores the callback in listener.
     */
    public void setAdapterCallBackListener(AdapterCallBack adapterCallBack) {
        listener = adapterCallBack;
    }

    public interface AdapterCallBack{
        void adapterCallBack();
    }
    
    
    private class HolderView{
        
        ImageView imageView;
        TextView textView;
        LinearLayout shareImg;
        TextView shareNum;
        LinearLayout collectImg;
        TextView collectNum;
        
        
    }
}

/*
 * Shows the detail screen for the product whose id arrives in the launching intent's "id" extra.
 * onCreate binds the views, then requestData posts that id with a time and signature pair. When
 * the response parses with code 1, setData fills the name, prices, stock button and cart count,
 * initViewPager builds the auto-playing image carousel, and the recommendations feed the
 * horizontal slider. The share and add-to-cart buttons only show a toast until such a response has
 * arrived. Tapping a recommendation opens this same screen for that product, and pulling past the
 * bottom of the scroll view opens the web detail page for the current id.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AdapterTHorizontalSlidingView;
import com.lanritix.work.entity.Recommends;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.ShareModel;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.popwindow.BabyPopWindow;
import com.lanritix.work.popwindow.ShareDialog;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.work.slidingplay.THorizontalSlidingView;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.web.ProductWeb;

import java.util.ArrayList;

// 商品详情
public class GoodsActivity extends ParentFragmentActivity {
    private AbSlidingPlayView viewpager;
    private ArrayList<View> allPagerView;
    private OverScrollView scrollview;
    private TextView name ,finish,money,price,num;
    private String id;
    /**
     * Parsed server response. It stays null until a response parses, and the click guards, setData
     * and initViewPager all read it.
     */
    private Result data;
    private LinearLayout share,title;
    private RelativeLayout car;
    private ImageView back;
    private THorizontalSlidingView slidingView;
    /**
     * Backing list handed to the slider adapter. Responses are appended to it, not swapped in.
     */
    private ArrayList<Recommends> dataList;
    private AdapterTHorizontalSlidingView adapter;
    /**
     * Passed to BabyPopWindow when the add-to-cart popup is built.
     */
    private View backgroundView;
    private ShareDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // intent is inherited from the parent activity. getStringExtra yields null when no "id"
        // extra was sent, and that null is then posted as productID.
        intent=getIntent();
        id=intent.getStringExtra("id");
        initView();
        // Passing true shows the loading dialog while the first request runs.
        requestData(true);
    }

    @Override
    public void initView() {
        dataList=new ArrayList<>();
        scrollview=(OverScrollView) findViewById(R.id.goods_scrollview);
        back=(ImageView) findViewById(R.id.goods_back);
        car=(RelativeLayout) findViewById(R.id.goods_car);
        num=(TextView) findViewById(R.id.goods_num);
        finish=(TextView)findViewById(R.id.goods_finish);
        share=(LinearLayout)findViewById(R.id.goods_share);
        name=(TextView)findViewById(R.id.bodydetail_name);
        name=(TextView)findViewById(R.id.goods_name);
        money=(TextView) findViewById(R.id.goods_money);
        price=(TextView) findViewById(R.id.goods_price);
        viewpager=(AbSlidingPlayView) findViewById(R.id.goods_img);
        backgroundView=findViewById(R.id.goods_view);
        share.setOnClickListener(this);
        car.setOnClickListener(this);
        finish.setOnClickListener(this);
        back.setOnClickListener(this);
        slidingView = ((THorizontalSlidingView) findViewById(R.id.goods_slidingview));
        slidingView.setOnItemClickListener(new THorizontalSlidingView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                intent=new Intent(context,GoodsActivity.class);
                // The position indexes data.getRecommends() directly. This lines up with the
                // adapter only because dataList was filled from that same list in one addAll.
                intent.putExtra("id", data.getRecommends().get(position).getProduct_id());
                startActivity(intent);
            }
        });
        ((OverScrollView) findViewById(R.id.goods_scrollview))
                .setOverScrollListener(new OverScrollView.OverScrollListener() {
                    @Override
                    public void headerScroll() {

                    }

                    @Override
                    public void footerScroll() {
                        // The bottom overscroll opens the web detail page for the same id, with a
                        // slide-in animation and no exit animation for this screen.
                        intent = new Intent(context, ProductWeb.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_newonline_anim_in,
                                R.anim.activity_no_anim);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_back:
                finish();
                break;
            case R.id.goods_car:
                // Goes to MainActivity with type 2 and finishes this screen, so Back does not
                // return here.
                intent=new Intent(context,MainActivity.class) ;
                intent.putExtra("type", 2);
                startActivity(intent);
                finish();
                break;
            case R.id.goods_share:
                // Sharing needs the product name and image, so it is refused until a code 1
                // response is stored.
                if (data == null || data.getCode() != 1 ) {
                    Utils.showToast(context, "数据加载中");
                    break;
                }
                // The SDK is initialised here because Share later calls ShareSDK.getPlatform.
                ShareSDK.initSDK(GoodsActivity.this);
                // Two buttons pass a platform name to Share, and the third does nothing. The
                // callbacks only run on a later tap, by which time initShareParams below has
                // already filled shareParams.
                dialog = new ShareDialog(context, new ShareDialog.DialogListener() {
                    @Override
                    public void WxClick() {
                        Share("Wechat");
                    }
                    @Override
                    public void FqClick() {
                        Share("WechatMoments");
                    }
                    @Override
                    public void CoClick() {
                    }
                });
               // The model is built from the loaded product, then converted into the platform
               // parameters that Share sends.
               ShareModel model=new ShareModel(); 
               model.setImageUrl(data.getProduct().getImage());
               model.setText("这件不错的商品来自示例商店，支持50%款项白条支付，赶快去试试把！");
               model.setTitle(data.getProduct().getName());
               model.setUrl("http://www.shop.example");
               initShareParams(model);
                break;
            case R.id.goods_finish:
                if (data == null || data.getCode() != 1 ) {
                    Utils.showToast(context, "数据加载中");
                    break;
                }
                // A new popup is built on each tap from the product and its options, then anchored
                // below the button.
                popWindow = new BabyPopWindow(data.getOptions(), data.getProduct(), backgroundView, context);
                popWindow.showAsDropDown(v);
                popWindow.setPopCallBackListener(new BabyPopWindow.PopCallBack() {
                    @Override
                    public void popCallBack(boolean state) {
                        Utils.showToast(context, "加入购物车成功");
                        // The cart count is re-read from the local database after each add. The
                        // manager is opened and closed within the callback.
                        DBManager manager=new DBManager(context);
                        num.setText(""+manager.Allnum());
                        manager.closeDB();
                    }
                });
                break;
        }
    }
    /**
     * A null model leaves shareParams unchanged, so Share would send whatever was prepared before,
     * or null.
     */
    private void initShareParams(ShareModel shareModel) {
        if (shareModel != null) {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setShareType(1);
            sp.setShareType(4);

            // 公共参数
           
                            sp.setTitle(shareModel.getText());
                            sp.setText(shareModel.getText());
            // 设置连接地址
            sp.setUrl(shareModel.getUrl());
            // 设置显示图片
            sp.setImageUrl(shareModel.getImageUrl());

            // The result is stored in a field rather than returned, because Share runs later from
            // a dialog button.
            shareParams = sp;
        }
    }

    private Platform.ShareParams shareParams;
    private PlatformActionListener platformActionListener;

    /**
     * Looks up the platform by its name, attaches platformActionListener only when it is non-null,
     * and shares the parameters prepared by initShareParams.
     */
    private void Share(String shareName) {
        Platform plat = ShareSDK.getPlatform(context, shareName);
        if (platformActionListener != null) {
            plat.setPlatformActionListener(platformActionListener);
        }
        plat.share(shareParams);
    }

    private BabyPopWindow popWindow;
    @Override
    public void showFragment(Fragment framgent) {

    }

    @Override
    public void setData() {
        // Called only after a code 1 response, so data and its product are present here.
        name.setText(data.getProduct().getName());
        money.setText(data.getProduct().getSpecialPrice());
        // The strike-through marks the regular price, while money shows the special price.
        price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        price.setText(data.getProduct().getPrice());
        // The quantity arrives as a string. For example, "0" disables the button with a gray
        // background and the "库存不足" label, while "3" enables it. A non-numeric string makes
        // Integer.valueOf throw.
        if(Integer.valueOf(data.getProduct().getQuantity())<=0){
            finish.setText("库存不足");
            finish.setBackgroundResource(R.color.gray);
            finish.setEnabled(false);
        }else{
            finish.setText("加入购物车");
            finish.setBackgroundResource(R.color.zise);
            finish.setEnabled(true);
        }
        
        // The badge shows the cart total from the local database, not from the server response.
        DBManager manager=new DBManager(context);
        num.setText(""+manager.Allnum());
        manager.closeDB();
    }

    @Override
    public void requestData(boolean isDialog) {
        // params, httpHelp, gson and Time are inherited. The signature is the MD5 of
        // "time=<t>&key=<API_KEY>", so the product id is not part of it.
        params.addBodyParameter("productID",id);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.bodydetail, params, isDialog, "拼命加载中。。。",
                new HttpHelp.HttpHelpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("tag","id="+id+":"+result);
                        try {
                            // A parse exception returns early and leaves the screen blank, with
                            // data keeping its earlier value.
                            data = gson.fromJson(result, Result.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        // Any code other than 1 fills nothing, and the buttons keep refusing with
                        // a toast.
                        if (data.getCode() == 1 ) {
                            setData();
                            initViewPager();
                            // The slider adapter is created only when there are recommendations.
                            // Otherwise the slider keeps no adapter.
                            if(data.getRecommends().size()>0){
                                dataList.addAll(data.getRecommends());
                                adapter=new  AdapterTHorizontalSlidingView(context, dataList);
                                slidingView.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String errMsg) {
                    }
                });
    }
    /**
     * Builds one page per image URL and loads each image asynchronously through BitmapUtils. It
     * then hands the pages to the carousel and starts auto-play with a 5000 ms interval. An empty
     * image list still calls startPlay, with no pages added.
     */
    private void initViewPager() {
        if (allPagerView != null) {
            allPagerView.clear();
            allPagerView = null;
        }
        allPagerView = new ArrayList<View>();
        for (int i = 0; i < data.getImages().size(); i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.home_main_viewpager_item, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.home_viewPager_item_img);
            BitmapUtils bitmautils = BitmapHelp.newInstance(context);
            bitmautils.display(imageView, data.getImages().get(i));
            allPagerView.add(view);
        }
        viewpager.addViews(allPagerView);
        // 播放
        viewpager.setPlayType(1);
        viewpager.setSleepTime(5000);
        viewpager.startPlay();
    }
}

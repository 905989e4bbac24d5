/*
 * Shows the current user's saved products in a list, loaded once when the screen opens. onCreate
 * loads the stored user, builds the list and adapter in initView, then calls requestData, which
 * posts the customer id to HttpHelp.collect. A reply with code 9998 swaps the list for the
 * empty-state layout, while code 1 appends the returned products to the adapter's backing list.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.CollectViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.products;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class CollectActivity extends ParentFragmentActivity {
    private ListView listView;
    private LinearLayout line;

    /**
     * The adapter wraps dataList directly, so appending to dataList and then notifying the adapter
     * is how new rows appear.
     */
    private CollectViewAdp adapter;
    private ArrayList<products> dataList;
    private TitleBackFragment titleBackFragment;
    private Result data;
    private UserData userData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
         // Must run before requestData, which reads the customer id from this record.
         userData = UserData.saveGetUserData(context);
        initView();
        // Called after initView because the reply handler uses line, listView, dataList and
        // adapter, which initView creates.
        requestData(true);

    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "我的收藏", "", "");
        addTitleFragment(titleBackFragment);

        dataList = new ArrayList<>();

        listView = (ListView) findViewById(R.id.collect_listview);
        line = (LinearLayout) findViewById(R.id.collect_cart);

        adapter = new CollectViewAdp(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setData() {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("userID",userData.getCustomer_id());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.collect, params, true, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {return;}
                if (data == null) {
                    return;
                }
                // Code 9998 shows the collect_cart layout in place of the list; codes other than
                // 9998 and 1 change nothing.
                if (data.getCode() == 9998){
                    line.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else if(data.getCode() == 1){
                    line.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);

                    // Rows are appended, not replaced; the request runs once per onCreate, so the
                    // list starts empty.
                    dataList.addAll(data.getProducts());
                    adapter.notifyDataSetInvalidated();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
            }    });
    }

}

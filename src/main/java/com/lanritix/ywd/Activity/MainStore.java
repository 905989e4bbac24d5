/*
 * Shows a store screen titled "悦微店": initView adds only the title fragment, and onCreate posts the
 * user's ID with a signed time to the ywdDetail endpoint. The reply is parsed as one HomeStore
 * object, and its store name is kept in the title field. setData and the grid view are not wired
 * up in this code.
 */
package com.lanritix.ywd.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.StoreMenuGridViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.HomeStore;

/**
 * 功能：我经营的悦点
 */
public class MainStore extends ParentFragmentActivity {
    private GridView menuGridView;
    private TitleBackFragment titleBackFragment;
    private UserData userData;
    private StoreMenuGridViewAdp storeMenuGridViewAdp;
    private HttpHelp httpHelp;
    private String title;
    private String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainstore_layout);
        // The user has to be loaded before requestData reads its ID.
        userData = UserData.saveGetUserData(context);
        httpHelp = new HttpHelp(context);
        initView();
        requestData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("悦微店", "");
        addFragment(titleBackFragment, R.id.title_fragment_content);

    }

    @Override
    public void setData() {
    }

    @Override
    public void requestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // Same scheme as the other screens: MD5 of "time=" + the MD5Utils.Time result + "&key=" +
        // API_KEY.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) +
                "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.ywdDetail, params, false, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                // The reply is a single JSON object, parsed with a TypeToken for HomeStore; only
                // getYuedian_name is used, stored in title.
                HomeStore frStore = gson.fromJson(result, new TypeToken<HomeStore>() {
                }.getType());
                title = frStore.getYuedian_name();
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {
            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

}

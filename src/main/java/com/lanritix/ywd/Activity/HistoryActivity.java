/*
 * Shows a history list of bill records for the signed-in user. onCreate loads the stored user,
 * builds the title and list, then posts the user ID with a signed time to the payBill endpoint.
 * The JSON array reply is parsed into bill objects, appended to dataList and bound through a fresh
 * HistoryViewAdp. Tapping a row opens UserCenterCouponActivity, passing that bill's getYqbbillsn
 * value as the "title" extra.
 */
package com.lanritix.ywd.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.UserCenterCouponActivity;
import com.lanritix.adapter.HistoryViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.bills.bill;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends ParentFragmentActivity {
    /**
     * The same list backs the adapter and the click listener, so a row position indexes straight
     * into it.
     */
    List<bill> dataList = new ArrayList<bill>();
    private TitleTextFragment titleTextFragment;
    private ListView listview;
    private HistoryViewAdp payedbillsAdapter;
    private HttpHelp httpHelp;
    private UserData userData;
    private String Time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storeset_layout);
        // context is set here before HttpHelp and UserData receive it.
        context = this;
        httpHelp = new HttpHelp(context);
        // The user must be loaded before requestData reads getID from it.
        userData = UserData.saveGetUserData(context);
        initView();
        requestData();
    }

    @Override
    public void initView() {
        titleTextFragment = new TitleTextFragment().newInstance("历史账单", "", null);
        addFragment(titleTextFragment, R.id.title_fragment_content);
        listview = (ListView) findViewById(R.id.host_list);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent Detail = new Intent(context, UserCenterCouponActivity.class);
                // The position lines up with dataList because setData builds the adapter from this
                // same list.
                Detail.putExtra("title", dataList.get(position).getYqbbillsn());
                startActivity(Detail);
            }
        });
    }

    @Override
    public void setData() {
        // Each call creates a new adapter over dataList instead of refreshing an existing one.
        payedbillsAdapter = new HistoryViewAdp(this, dataList);
        listview.setAdapter(payedbillsAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void requestData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)
                + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.payBill, params, true, new HttpHelp.HttpHelpCallBack() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                // A TypeToken is required because Gson cannot recover the generic List<bill>
                // element type from a plain class literal.
                List<bill> fromJson = gson.fromJson(result, new TypeToken<List<bill>>() {
                }.getType());
                // New items are appended and the list is never cleared here, so a second
                // successful response would add rows after the first set.
                dataList.addAll(fromJson);
                setData();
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

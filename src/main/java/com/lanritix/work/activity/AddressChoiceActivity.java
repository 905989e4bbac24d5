/*
 * Shows the user's saved addresses fetched from the server and returns the tapped one to the
 * caller. onCreate builds the list view around dataList, then requestData posts the user id with a
 * time-based signature. On result code 1 the returned addresses are appended to dataList and the
 * adapter is told to redraw. Tapping a row puts its name, phone, combined address text and id into
 * an Intent and finishes with result code 101.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.AddressListViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Addresses;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

public class AddressChoiceActivity extends ParentFragmentActivity {

    private ListView listView;
    private AddressListViewAdp adapter;

    private TitleBackFragment titleBackFragment;
    private ArrayList<Addresses> dataList;
    private Result data;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_choice);
        userData = UserData.saveGetUserData(context);
        initView();
        requestData(true);
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("","选择收货信息","","");
        addTitleFragment(titleBackFragment);

        // The adapter is given this same list object, so later addAll calls change what it
        // displays.
        dataList = new ArrayList<Addresses>();
        listView = (ListView)findViewById(R.id.choice_listview);
        adapter = new AddressListViewAdp(context,dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                intent.putExtra("name",dataList.get(position).getFullname());
                intent.putExtra("phone",dataList.get(position).getMobile());
                // The address text joins province, region and street with no separators, and the
                // city is left out.
                intent.putExtra("address",dataList.get(position).getProvince()+dataList.get(position).getRegion()+dataList.get(position).getAddress());
                intent.putExtra("id",dataList.get(position).getAddress_id());
                // Callers recognise a chosen address by result code 101 and read the four extras
                // above.
                setResult(101,intent);
                finish();
            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time="+MD5Utils.Time(Time)+"&key="+MD5Utils.API_KEY)); //加密

        httpHelp.doRequest(HttpHelp.address, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag",result);
                try{
                    // If parsing throws, data keeps its previous value, which is null on the first
                    // request.
                    data = gson.fromJson(result, Result.class);
                }catch (Exception e){

                }
                if (data == null) {
                    return;
                }
                if(data.getCode() == 1){
                    // Rows are appended rather than replaced, so each further successful request
                    // adds to what is shown.
                    dataList.addAll(data.getAddresses());
                    adapter.notifyDataSetInvalidated();
                    // setData is empty in this class, so this call has no effect.
                    setData();
                }
            }

            @Override
            public void onFailure(HttpException e, String errMsg) {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }
}

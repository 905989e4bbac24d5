/*
 * Lists the signed-in user's withdrawal records. onCreate loads the stored user data first,
 * because requestData posts its customer id. initView then adds the title fragment and binds the
 * adapter to the still-empty dataList. A response that parses with code 1 appends the withdraws to
 * that same list and refreshes the adapter. Parse errors, other codes and failures leave the list
 * as it is.
 */
package com.lanritix.work.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.HistoryViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.Withdraws;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.utils.MD5Utils;

import java.util.ArrayList;

// 提现记录
public class HistoryActivity extends ParentFragmentActivity {
    private ArrayList<Withdraws> dataList;
    private TitleBackFragment titleBackFragment;
    private HistoryViewAdp adapter;
    private ListView listView;
    private Result data;
    private UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // This must run before requestData, which reads getCustomer_id from userData.
        userData=UserData.saveGetUserData(context);
        initView();
        requestData(true);
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "提现记录", "", "");
        addTitleFragment(titleBackFragment);
        dataList=new ArrayList<Withdraws>();
        listView=(ListView) findViewById(R.id.history_listview);
        // The adapter holds this exact list object, so a later addAll plus a notify is enough to
        // redraw it.
        adapter=new HistoryViewAdp(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean isDialog) {
        // Only the time and key go into the MD5 signature. The user id is sent alongside it,
        // unsigned.
        params.addBodyParameter("userID",userData.getCustomer_id() );
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
                + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.withdraws, params, isDialog, "拼命加载中。。。",
                new HttpHelp.HttpHelpCallBack() {

                    @Override
                    public void onSuccess(String result) {
                        Log.e("tag",result);
                        try {
                            data = gson.fromJson(result, Result.class);
                        } catch (Exception e) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 1 ) {
                            // Records are appended, so calling requestData again without clearing
                            // the list would show duplicates.
                            dataList.addAll(data.getWithdraws());
                            // Invalidation makes the ListView rebuild its rows from the now-filled
                            // list.
                            adapter.notifyDataSetInvalidated();
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String errMsg) {

                    }
                });
    }

    @Override
    public void showFragment(Fragment framgent) {

    }

}

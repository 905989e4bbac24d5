/*
 * Lists the products of one subtype, whose ID comes from the launching Intent, in a
 * pull-to-refresh, load-more XListView, with header buttons for the cart, the user centre and
 * back. The page counter, the examData list and the adapter are shared state. Refresh resets page
 * to 0 and clears the list, and load-more increments page; requestData then sends page + 1 and
 * appends whatever comes back. Each successful list response also triggers requestDataNumber,
 * which fills the count badge, and tapping a row opens BodyDetailActivity with that product's id.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.adapter.BodyListListViewAdp;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleBackFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.Count;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.Commodity;
import com.lanritix.model.shopping.Yxhproduct;
import com.lanritix.work.xlistview.XListView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.LandingActivity;
import com.lanritix.work.R;

import java.util.ArrayList;

public class FeatureListActivity extends ParentFragmentActivity implements View.OnTouchListener {

    private TitleBackFragment titleBackFragment;
    private XListView xListView;
    private HttpHelp httpHelp;
    private BodyListListViewAdp listAdapter;
    private ArrayList<Yxhproduct> examData;
    /**
     * Zero-based counter. requestData sends it as page + 1, so the first request asks for page
     * "1".
     */
    private int page;
    private String subtypeID;
    private RelativeLayout shopping;
    private TextView number;
    private ImageView My, back;
    private UserData userData;
    /**
     * Not assigned anywhere in this class, so every request passes its default null to
     * MD5Utils.Time.
     */
    private String Time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_listvie);
        context = this;
        httpHelp = new HttpHelp(context);
        userData = UserData.saveGetUserData(context);
        subtypeID = getIntent().getStringExtra("subtypeID");
        Log.i("tostring====", subtypeID);
        // initView must run before requestData, because the request callback uses xListView,
        // listAdapter and examData, which initView creates.
        initView();
        requestData();

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the list position before indexing examData, so position 1
                // maps to the first loaded product.
                Yxhproduct data = examData.get(position - 1);
                Log.i("data=", "" + data);
                Intent Detail = new Intent(context, BodyDetailActivity.class);
                Detail.putExtra("commodity", data.getId());
                startActivity(Detail);
            }
        });

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FeatureList_back:
                this.finish();
                break;
            case R.id.FeatureList_shop:
                // With a non-empty user ID this opens the cart. Otherwise it opens the login
                // screen and finishes this activity, so going back from login does not return
                // here.
                if (!userData.getID().isEmpty()) {
                    Intent intent = new Intent(context, ShopCarMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent login = new Intent(context, LandingActivity.class);
                    startActivity(login);
                    this.finish();
                }

                break;
            case R.id.FeatureList_My:

                // Same login check as the cart button, but the logged-in user is sent to
                // UserCenterActivity instead.
                if (!userData.getID().isEmpty()) {
                    Intent intent = new Intent(context, UserCenterActivity.class);
                    startActivity(intent);
                } else {
                    Intent login = new Intent(context, LandingActivity.class);
                    startActivity(login);
                    this.finish();
                }

                break;
        }
    }

    @Override
    public void initView() {
        shopping = (RelativeLayout) findViewById(R.id.FeatureList_shop);
        number = (TextView) findViewById(R.id.FeatureList_number);
        My = (ImageView) findViewById(R.id.FeatureList_My);
        back = (ImageView) findViewById(R.id.FeatureList_back);
        xListView = (XListView) findViewById(R.id.feature_list_listView);
        // The adapter is given this same list object, so later clear and addAll calls followed by
        // notifyDataSetChanged are what update the rows. Assigning a new list to examData would
        // leave the adapter showing the old one.
        examData = new ArrayList<Yxhproduct>();
        listAdapter = new BodyListListViewAdp(this, examData);
        xListView.setAdapter(listAdapter);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(new XListView.IXListViewListener() {
                                           @Override
                                           public void onRefresh() {
                                               // The list is cleared and the adapter notified
                                               // before the request is sent, so old rows disappear
                                               // at once rather than mixing with page 1.
                                               page = 0;
                                               examData.clear();
                                               listAdapter.notifyDataSetChanged();
                                               requestData();
                                           }

                                           @Override
                                           public void onLoadMore() {
                                               // Increments before requesting. The failure callback
                                               // decrements it again.
                                               page++;
                                               requestData();
                                           }
                                       }
        );
        xListView.setOnTouchListener(this);
        shopping.setOnClickListener(this);
        My.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void setData() {


    }

    @Override
    public void requestData() {
        RequestParams params = new RequestParams();
        // For example, page 0 sends "1", and after two load-mores page 2 sends "3".
        params.addBodyParameter("page", String.valueOf(page + 1));
        params.addBodyParameter("subtypeID", subtypeID);
        //时间戳___作为sign的校验
        params.addBodyParameter("time", MD5Utils.Time(Time));
        // The signature is the MD5 of "time=" + timestamp + "&key=" + API_KEY. It covers only the
        // timestamp and the key, not page or subtypeID.
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));

        httpHelp.doRequest(HttpHelp.subtype, params, true, new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                Commodity fromJson = gson.fromJson(result, new TypeToken<Commodity>() {
                }.getType());
                // The badge refresh is requested on every successful response, even when parsing
                // gives null, and before the new rows are added.
                requestDataNumber();
                if (fromJson != null) {

                    // Results are appended, not replaced, which is why onRefresh clears the list
                    // first.
                    examData.addAll(fromJson.getYxhproduct());
                    listAdapter.notifyDataSetChanged();
                }
                // Both indicators are stopped whichever gesture started the request, since one
                // callback serves both.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // The page that failed is asked for again by the next load.
                page--;
            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Posts the user ID, which may be empty, with the same time and sign pair to HttpHelp.Number.
     * On success it writes the returned count into the badge. A failure leaves the badge
     * unchanged.
     */
    public void requestDataNumber() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("userID", userData.getID());
        //时间戳___作为sign的校验
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.Number, params, false, new HttpHelp.HttpHelpCallBack() {

            // This field shares its name with the type Count. Count.class below still names the
            // class, because a class literal needs a type, while Count.getCount() resolves to this
            // field.
            private Count Count;

            @Override
            public void onSuccess(String result) {
                Gson gson = GsonHelp.newInstance();
                Count = gson.fromJson(result, Count.class);
                String count = Count.getCount();
                // A missing count is shown as "0" instead of leaving the badge text unchanged.
                if (count == null) {
                    number.setText("0");
                } else {

                    number.setText(Count.getCount());
                }


            }

            @Override
            public void onFailure(HttpException exception, String errMsg) {

            }
        });

    }
}

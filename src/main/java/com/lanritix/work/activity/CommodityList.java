/*
 * Lists the products of one category, passed in as the "id" extra, with sorting, an in-stock
 * filter and paging by scrolling to the end. The fields page, type and have hold the current
 * query; every control changes them and calls requestData, which posts them to HttpHelp.commodity.
 * Changing the sort or the filter clears dataGrid and resets page to 1, whereas reaching the
 * footer only increments page, so results accumulate. Tapping a product opens GoodsActivity with
 * that product's id.
 */
package com.lanritix.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.adapter.BodyViewAdp;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.products;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.scollview.OverScrollView;
import com.lanritix.work.support.customview.CustomGridView;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

public class CommodityList extends ParentFragmentActivity {
    private OverScrollView scrollviow;
    private CustomGridView gridView;

    private TextView moods,price;
    private CheckBox check;
    private LinearLayout stock;
    /**
     * textViews and textId are parallel arrays: index 0 is the moods tab and index 1 the price
     * tab, and onClick uses them to mark which sort is selected.
     */
    private TextView[] textViews;
    private int textId[];
    private TitleBackFragment titleBackFragment;

    private BodyViewAdp adapter;
    private ArrayList<products> dataGrid;
    /**
     * Query state: page is 1-based; type is the order sent ("1" from moods, "2" from price); have
     * is the hasQuantity flag ("0" or "1" from the stock toggle); id is the category.
     */
    private int page=1;
    private String type="1",have="0",id;
    private Result data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_list);

        // id is read before initView and requestData because the first request sends it as
        // categoryID.
        intent = getIntent();
        id = intent.getStringExtra("id");

        initView();
        requestData(true);
    }

    @Override
    public void initView() {
        titleBackFragment = new TitleBackFragment().newInstance("", "商品列表", "", "");
        addTitleFragment(titleBackFragment);

        dataGrid = new ArrayList<>();

        scrollviow = (OverScrollView) findViewById(R.id.commodity_scrollviow);
        moods = (TextView) findViewById(R.id.commodity_moods);
        price = (TextView) findViewById(R.id.commodity_price);
        stock = (LinearLayout) findViewById(R.id.commodity_stock);
        check = (CheckBox) findViewById(R.id.commodity_check);
        gridView = (CustomGridView) findViewById(R.id.commodity_gridview);

        adapter = new BodyViewAdp(context, dataGrid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context,GoodsActivity.class);
                // position indexes dataGrid directly, which works because the grid's adapter is
                // built on that same list.
                intent.putExtra("id",dataGrid.get(position).getProduct_id());
                startActivity(intent);
            }
        });
        scrollviow.setOverScrollListener(new OverScrollView.OverScrollListener() {
            @Override
            public void headerScroll() {
            }

            @Override
            public void footerScroll() {
                // Paging: from page 3, reaching the footer requests page 4; if the server replies
                // 9998 the handler steps page back to 3, so a later scroll retries page 4.
                page++;
                requestData(true);
            }
        });

        textId = new int[]{R.id.commodity_moods, R.id.commodity_price};
        textViews = new TextView[]{moods,price};
        // The moods tab starts selected, matching the initial type of "1".
        textViews[0].setSelected(true);
        moods.setOnClickListener(this);
        price.setOnClickListener(this);
        stock.setOnClickListener(this);

        // Replaces the listener set just above, so taps on the stock row run this toggle rather
        // than onClick, whose switch has no case for it.
        stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is flipped by hand: turning it on sends hasQuantity "1", turning it
                // off sends "0", and either way the list is cleared and reloaded from page 1.
                if (check.isChecked()){
                    check.setChecked(false);
                    if(dataGrid.size()>0){
                        dataGrid.clear();
                    }
                    page = 1;
                    have = "0";
                    requestData(true);
                }else {
                    check.setChecked(true);
                    if(dataGrid.size()>0){
                        dataGrid.clear();
                    }
                    page = 1;
                    have = "1";
                    requestData(true);
                }
            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commodity_moods:
                // Clearing first and resetting page to 1 makes the new order start a fresh list
                // instead of appending to the old one.
                if(dataGrid.size()>0){
                    dataGrid.clear();
                }
                page=1;
                type="1";
                requestData(true);
                break;
            case R.id.commodity_price:
                if(dataGrid.size()>0){
                    dataGrid.clear();
                }
                page=1;
                type="2";
                requestData(true);
                break;
        }
        // Highlights the tapped tab and clears the other; e.g. tapping price selects textViews[1]
        // and deselects textViews[0].
        for (int i = 0; i < textViews.length; i++) {
            if (v.getId() == textId[i]) {
                textViews[i].setSelected(true);
            } else {
                textViews[i].setSelected(false);
            }
        }
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("categoryID",id);
        params.addBodyParameter("order",type);
        params.addBodyParameter("page",String.valueOf(page));
        params.addBodyParameter("hasQuantity",have);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.commodity, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
Log.e("tag","id="+id+";order="+type+";page="+page+";hasQuantity="+have);
                Log.e("tag",result);
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {return;}
                if (data == null) {
                    return;
                }

                // 9998 undoes the increment from footerScroll and tells the user this is the last
                // page; dataGrid keeps its rows.
                if (data.getCode() == 9998){
                    page--;
                    Utils.showToast(context,"已经是最后一页");
                }else if (data.getCode() == 1){
                    // Results are appended, so paging builds one growing grid; resets happen only
                    // in the sort and stock handlers.
                    dataGrid.addAll(data.getProducts());
                    adapter.notifyDataSetInvalidated();

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}

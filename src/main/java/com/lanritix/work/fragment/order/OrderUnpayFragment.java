/*
 * Shows the customer's orders fetched with status 4 and handles the cancel, confirm and pay
 * buttons on each row. requestData posts the customer id, the status, a timestamp and an MD5 sign
 * to HttpHelp.orderinfo and appends the results to dataList. request(String) sends orderID to the
 * cancel or confirm endpoint, then reloads on code 1. Paying stores the id in orderid and opens
 * PayActivity. When PayActivity returns with result code 1003, an isWhite flag decides between
 * posting orderid to HttpHelp.paywp through request() or simply reloading.
 */
package com.lanritix.work.fragment.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.OrderDetailActivity;
import com.lanritix.work.activity.PayActivity;
import com.lanritix.work.adapter.OrderAdapter;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Orders;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.work.xlistview.XListView;

import java.util.ArrayList;

public class OrderUnpayFragment extends ChildFragment {
    private XListView listView;
    private OrderAdapter adapter;
    private LinearLayout hint;
    /**
     * Created at declaration, so it already exists when the adapter is built and when
     * setUserVisibleHint runs before the view is created.
     */
    private ArrayList<Orders> dataList = new ArrayList<>();
    /**
     * Order id read by request(String) for cancel and confirm; it is kept separate from orderid,
     * which is used for payment.
     */
    private String orderID;
    private UserData userData;
    private Result data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_unpay, container, false);
        userData = UserData.saveGetUserData(context);
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Clearing before requestData stops appended orders from doubling, because requestData
            // never replaces the list.
            if (dataList != null) {
                dataList.clear();
            }
            userData = UserData.saveGetUserData(context);
            requestData(true);
        }
    }

    @Override
    public void initView(View view) {
        listView = (XListView) view.findViewById(R.id.order_unpay_listview);
        hint = (LinearLayout) view.findViewById(R.id.hint_line);
        adapter = new OrderAdapter(context, dataList, 0);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);

        adapter.setCancelAdapterCallBackListener(new OrderAdapter.CancelAdapterCallBack() {
            @Override
            public void canceladapterCallBack(int position, String id) {
                orderID = id;
                // The positive button, labelled cancel, only closes the dialog; the negative
                // button, labelled confirm, sends the cancel request for orderID.
                new AlertDialog.Builder(context)
                        .setMessage("你将取消这个订单？")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                request(HttpHelp.cancel);
                            }
                        }).create().show();
            }
        });

        adapter.setTypeAdapterCallBackListener(new OrderAdapter.TypeAdapterCallBack() {
            @Override
            public void typeadapterCallBack(int position, String id, String type) {
                // Integer.valueOf throws NumberFormatException on a non-numeric type; values other
                // than 3 and 4 do nothing and set no id.
                switch (Integer.valueOf(type)) {
                    case 3:
                        orderID = id;
                        request(HttpHelp.confirm);
                        break;
                    case 4:
                        // 支付
                        orderid = id;
                        // The id is stored in orderid rather than orderID because request() reads
                        // orderid when PayActivity comes back.
                        intent = new Intent(context, PayActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("No", dataList.get(position).getOrderNO());
                        // onActivityResult in this class tests the result code, not this request
                        // code, against 1003, so PayActivity's result code decides what follows.
                        startActivityForResult(intent, 1003);
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(context, OrderDetailActivity.class);
                // The clicked position is lowered by one before indexing dataList, so position 1
                // opens the order at index 0.
                intent.putExtra("id", dataList.get(i - 1).getOrder_id());
                startActivity(intent);
            }
        });

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (dataList.size() != 0) {
                    dataList.clear();
                }
                requestData(true);
                // stopRefresh runs right after requestData is issued, not from its response
                // callback.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void request(String url) {
        // The sign is the MD5 of "time=<timestamp>&key=<API_KEY>"; the user and order ids are not
        // part of it.
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("orderID", orderID);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(url, params, false, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    // A parse error or null result returns silently and leaves the list unchanged.
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    return;
                }
                if (data == null) {
                    return;
                }

                // Code 1 clears the list and refetches it so the cancelled or confirmed order
                // drops out or updates.
                if (data.getCode() == 1) {
                    if (dataList.size() != 0) {
                        dataList.clear();
                    }
                    requestData(true);
                } else {
                    // Any other code builds a DialogTypeOne with an unknown-error message and an
                    // OK button whose handler does nothing further.
                    new DialogTypeOne(context, "未知错误", "确定", new DialogTypeOne.DialogListener() {
                        @Override
                        public void okClick() {
                            dissmiss();
                        }

                        @Override
                        public void dissmiss() {

                        }
                    });
                }

            }

            // Failures are ignored; no message is shown and the list stays as it was.
            @Override
            public void onFailure(HttpException arg0, String errMsg) {

            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData(boolean isShow) {
        params.addBodyParameter("userID", userData.getCustomer_id());
        // Status "4" selects the orders listed in this fragment.
        params.addBodyParameter("status", "4");
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        // Unlike request, this passes the caller's isShow through to doRequest.
        httpHelp.doRequest(HttpHelp.orderinfo, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // Code 9998 replaces the list with the hint layout; a code other than 9998 or 1
                // changes neither view.
                if (data.getCode() == 9998) {
                    hint.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else if (data.getCode() == 1) {
                    hint.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Appends to dataList, so callers clear it first; notifyDataSetInvalidated
                    // makes the adapter redraw.
                    dataList.addAll(data.getOrders());
                    adapter.notifyDataSetInvalidated();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String errMsg) {

            }
        });
    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Set only by the pay button and read only by request(), so it holds the order last sent to
     * PayActivity.
     */
    private String orderid;

    /**
     * Posts orderid to HttpHelp.paywp with the same signed parameters. On code 1 it clears and
     * reloads the list; any other code, a parse error or a failure is silent.
     */
    private void request() {
        params.addBodyParameter("userID", userData.getCustomer_id());
        params.addBodyParameter("orderID", orderid);
        params.addBodyParameter("time", MD5Utils.Time(Time));
        params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
        httpHelp.doRequest(HttpHelp.paywp, params, isShow, "拼命加载中。。。", new HttpHelp.HttpHelpCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.e("tag", result);
                try {
                    data = gson.fromJson(result, Result.class);
                } catch (Exception e) {
                    return;
                }
                if (data == null) {
                    return;
                }

                if (data.getCode() == 1) {
                    dataList.clear();
                    requestData(true);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String errMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs only when the returning activity set result code 1003; data is then dereferenced,
        // so that result must carry an Intent.
        if (resultCode == 1003) {
            // A missing isWhite extra defaults to true, which takes the paywp path.
            boolean isWhite = data.getBooleanExtra("isWhite", true);
            if (isWhite) {
                request();
            } else {
                // When isWhite is false, the paywp call is skipped and the list is simply
                // reloaded.
                dataList.clear();
                requestData(true);
            }
        }
    }
}

/*
 * Shows the cart with a total and places an order for it. onCreateView reads an optional "id"
 * argument and sets up HttpHelp and UserData. initView binds the views and ends with requestData,
 * whose StoreCartList response replaces cartList, recomputes count and calls setData to build the
 * adapter and format the total into xianshi. The checkout tap posts that total to
 * addproductxforder, a successful order opens UserCenterOrderActivity with code 1023, and
 * returning from it reloads the cart. The row edit panel is toggled by isShowLayout and by the
 * item click, which share isShow and lastPosition.
 */
package com.lanritix.fragment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.activity.HomeActivity;
import com.lanritix.activity.UserCenterOrderActivity;
import com.lanritix.adapter.ShopCarFinishListView2ListViewAdp;
import com.lanritix.adapter.ShopCarFinishListViewAdp;
import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.model.shopping.Product;
import com.lanritix.model.shopping.Shop;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopCarFinishFragment extends ChildFragment implements
		View.OnClickListener, ShopCarFinishListView2ListViewAdp.onCheckedChanged
{
	/**
	 * Sum of every product's productamount across all shops in cartList; it is reset to 0 before
	 * each recount so a reload does not add onto the old total.
	 */
	private double count; // 全商品金额
	private double sotal; // 显示商品金额
	private ListView listView; // 底部listView
	private RelativeLayout defalut; // 显示
	private ShopCarFinishListViewAdp adapter; // 适配器
	private TextView total, goshopText, goClearText; // 全商品金额，去逛逛
	private LinearLayout nothingLayout; // 购物车空
	private UserData userData; // 用户数据
	private String Time;
	List<Shop> cartList = new ArrayList<Shop>();
	private Context context;
	private HttpHelp httpHelp;
	private boolean[] choiceType; // 选取状态
	/**
	 * Row whose edit panel was last toggled; it is -1 until isShowLayout first runs, and isShow is
	 * true while that row's panel is open.
	 */
	private int lastPosition = -1;
	private boolean isShow = false;
	int howChoiceNum = 0;// 记录选中的个数
	private String win = "ok";
	/**
	 * Total formatted by setData; null until the first response has been handled, and sent as
	 * total_amount when ordering.
	 */
	private String xianshi;
	private String status;
	private int zhuangtai;
	private double Num;
	private String s;
	private String Id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.shopcar_finish_layout, null);
		Bundle bundle = this.getArguments();
		if (bundle != null)
		{
			Id = bundle.getString("id");
		}
		// 对选取状态的数组初始化
		choiceType = new boolean[10];
		// 设置上下文
		context = getActivity();
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);

		initView(view);
		return view;
	}

	/**
	 * Instance method that builds a separate fragment; the id stored under "id" is read back from
	 * getArguments in onCreateView.
	 */
	public ShopCarFinishFragment newInstance(String id)
	{
		ShopCarFinishFragment f = new ShopCarFinishFragment();
		Bundle b = new Bundle();
		b.putString("id", id);
		f.setArguments(b);
		return f;
	}

	@Override
	public void requestData()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.StoreCartList, params, true,
				new HttpHelp.HttpHelpCallBack()
				{
					@Override
					public void onSuccess(String result)
					{

						Gson gson = GsonHelp.newInstance();
						List<Shop> fromJson = gson.fromJson(result,
								new TypeToken<List<Shop>>()
								{
								}.getType());
						Log.i("fromJson=", "" + fromJson);
						cartList.clear();
						count = 0;
						cartList.addAll(fromJson);
						Addprice();
						setData();
					}

					// Walks every product of every shop and parses its amount string as a double,
					// so shops holding amounts "10.5" and "2", "3" give 15.5; a non-numeric amount
					// makes Double.parseDouble throw NumberFormatException.
					public void Addprice()
					{
						for (int i = 0; i < cartList.size(); i++)
						{
							for (int j = 0; j < cartList.get(i).getProduct()
									.size(); j++)
							{
								count += Double.parseDouble(cartList.get(i)
										.getProduct().get(j).getProductamount());
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg)
					{

					}
				});

	}

	@SuppressLint("NewApi")
	@Override
	public void initView(View view)
	{
		nothingLayout = (LinearLayout) view
				.findViewById(R.id.buyCar_nothing_layout);
		goshopText = (TextView) view.findViewById(R.id.buyCar_goShop_text);
		total = (TextView) view.findViewById(R.id.buyCar_allPrice_text);
		goClearText = (TextView) view.findViewById(R.id.buyCar_goClear_text);
		listView = (ListView) view.findViewById(R.id.buyCar_listView);
		defalut = (RelativeLayout) view.findViewById(R.id.buycar_defalut);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			// While an edit panel is open, any row tap closes the panel on the row in lastPosition
			// (not the tapped row) and clears isShow; otherwise the tap only shows a toast.
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id)
			{
				// 编辑状态时点击收起编辑栏
				if (isShow == true)
				{
					// 商品数量显示
					Utils.newInstance()
							.getViewByPosition(lastPosition, listView)
							.findViewById(R.id.shopCar_finish_number2_text)
							.setVisibility(View.VISIBLE);
					// 编辑按钮隐藏
					Utils.newInstance()
							.getViewByPosition(lastPosition, listView)
							.findViewById(R.id.shopCar_finish_edit_layout)
							.setVisibility(View.GONE);
					isShow = false;
				} else
				{
					Utils.newInstance().showToast(context, "跳转功能正在开发");
				}
			}
		});

		goshopText.setOnClickListener(this); // 去逛逛监听
		goClearText.setOnClickListener(this); // 结账监听
		nothingLayout.setVisibility(view.GONE); // 默认布局隐藏
		// Runs last, after the views are bound, because its callback calls setData, which uses
		// them; onCreateView does not request again.
		requestData();
	}

	@Override
	public void setData()
	{
		nothingLayout.setVisibility(view.GONE); // 默认布局隐藏
		adapter = new ShopCarFinishListViewAdp(getActivity(), cartList);
		listView.setAdapter(adapter);
		// "#.00" drops a zero integer part: 0 gives ".00", 0.5 gives ".50" and 12.5 gives "12.50".
		DecimalFormat df = new DecimalFormat("#.00");
		xianshi = df.format(count);

		// A zero total counts as an empty cart, so a cart whose amounts sum to 0 also shows
		// nothingLayout, and the label then reads 0 rather than .00.
		if (".00".equals(xianshi))
		{
			nothingLayout.setVisibility(view.VISIBLE);
			defalut.setVisibility(view.GONE);
			total.setText("商品总价:" + 0);
		} else
		{
			defalut.setVisibility(view.VISIBLE);
			nothingLayout.setVisibility(view.GONE);
			total.setText("商品总价:" + xianshi);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.buyCar_goShop_text: // 去逛逛
			Intent intent = new Intent(context, HomeActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;

		case R.id.buyCar_goClear_text: // 结账
			// Before the first load completes, xianshi is null and the checkout tap does nothing.
			if (xianshi == null)
			{
				break;
			}
			Log.i("xianshi", xianshi);
			if (".00".equals(xianshi))
			{
				Utils.newInstance().showToast(context, "购物车中没有商品");
			} else
			{
				requestAddOrder();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts userID, the stored address id and the formatted total (for example "12.50"); as in the
	 * other requests, the sign hashes only the time and the API key.
	 */
	private void requestAddOrder()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("cargoaddressID", userData.getAddressID());
		params.addBodyParameter("total_amount", xianshi);
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.addproductxforder, params, true,
				new HttpHelp.HttpHelpCallBack()
				{
					@Override
					public void onSuccess(String result)
					{
						CartData data = GsonHelp.newInstance().fromJson(result, CartData.class);
						// Only a status of exactly "success" counts as a placed order; anything
						// else shows a failure toast and stops.
						if (!"success".equals(data.getStatus()))
						{
							Utils.newInstance().showToast(context, "下单失败");
							return;
						}
						Utils.newInstance().showToast(context, "下单成功");
						Intent intent = new Intent(context,
								UserCenterOrderActivity.class);
						// 1023 is the request code that onActivityResult matches to reload the
						// cart.
						startActivityForResult(intent, 1023);
					}

					@Override
					public void onFailure(HttpException error, String msg)
					{

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment)
	{

	}

	@Override
	public void getChoiceData(int position, boolean isChoice)
	{

	}

	/**
	 * Toggles one row at a time. If a panel is open, it closes the panel on the row passed as
	 * lastPosition (the parameter, which hides the field) and does not open nowPosition; otherwise
	 * it opens nowPosition. Either way the field then records nowPosition: calling (-1, 2) opens
	 * row 2, and calling (2, 5) next closes row 2, leaves row 5 closed and sets lastPosition to 5.
	 */
	@Override
	public void isShowLayout(int lastPosition, int nowPosition)
	{

		if (isShow == true)
		{
			// 商品数量显示
			Utils.newInstance().getViewByPosition(lastPosition, listView)
					.findViewById(R.id.shopCar_finish_number2_text)
					.setVisibility(View.VISIBLE);
			// 编辑按钮隐藏
			Utils.newInstance().getViewByPosition(lastPosition, listView)
					.findViewById(R.id.shopCar_finish_edit_layout)
					.setVisibility(View.GONE);
			isShow = false;
		} else
		{
			// 商品数量隐藏
			Utils.newInstance().getViewByPosition(nowPosition, listView)
					.findViewById(R.id.shopCar_finish_number2_text)
					.setVisibility(View.GONE);
			// 编辑按钮显示
			Utils.newInstance().getViewByPosition(nowPosition, listView)
					.findViewById(R.id.shopCar_finish_edit_layout)
					.setVisibility(View.VISIBLE);
			isShow = true;
		}
		this.lastPosition = nowPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result for code 1023, whatever resultCode is, clears the cart, resets count and
		// requests again; notifyDataSetInvalidated tells the current adapter its list was cleared,
		// and setData later installs a new adapter.
		switch (requestCode)
		{
		case 1023:
			cartList.clear();
			count = 0;
			requestData();
			adapter.notifyDataSetInvalidated();
			break;

		default:
			break;
		}

	}
}

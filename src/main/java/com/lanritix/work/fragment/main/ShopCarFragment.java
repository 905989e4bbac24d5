/*
 * Shows the shopping cart from the shared CacheData.persons list, which sqlite refills from the
 * local database, with the item count and total of the selected rows. Selection lives in sgin, a
 * map keyed by row index: sqlite selects every row, the adapter callbacks add or remove keys and
 * adjust Num and CacheData.Allprice, and setData recomputes both from sgin. Deleting a row removes
 * it from the list and the database and shifts later keys in sgin down by one. The checkout button
 * sends the selected rows to AccountActivity with request code 1002, and on return the cart is
 * reloaded with every row selected again.
 */
package com.lanritix.work.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.activity.AccountActivity;
import com.lanritix.work.adapter.CarAdp;
import com.lanritix.work.base.CacheData;
import com.lanritix.work.base.UserData;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.fragment.common.TitleTextFragment;
import com.lanritix.work.fragment.listener.IBtnCallListener;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;
import com.lanritix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ShopCarFragment extends ChildFragment{
	
	private DBManager dbManager;
	private IBtnCallListener btnCallListener;
	
	private TitleTextFragment titleTextFragment ;
	private TextView number;
	private TextView money;
	private TextView btn;
	private ListView listView_cart;
	private ScrollView carscroll;
	private LinearLayout cartline;
	
			
	private CarAdp adapter;
	private boolean[] is_choice;
	private String Time;
	private UserData userData;
	private String result1;
	
	/**
	 * Keys are current row indices into CacheData.persons; a key's presence marks the row as
	 * selected, and totals and checkout look only at the keys.
	 */
	private HashMap<Integer, Boolean> sgin;
	/**
	 * Sum of quantities over selected rows, so one row of quantity 3 counts as 3.
	 */
	private int Num;
	private ArrayList<Person> datalist;
	private String str_del="结算";
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.fragment_shopcar, null);
    	userData=UserData.saveGetUserData(context);
    	is_choice=new boolean[CacheData.persons.size()];
    	// sqlite must run before initView, which builds the adapter only for a non-empty list, and
    	// before setData, which reads sgin.
    	sqlite();
    	initView(view);
    	setData();
    	
	return view;
	}
	private void sqlite(){
		/**
		 * 每次进行数据更新前要清空下申明集合，否则容易出现错误，多次添加集合从0开始
		 * 
		 */
		if((CacheData.persons !=null) & (CacheData.persons.size() !=0)){
			CacheData.persons.clear();
		}
		//取得SQlite对象
		dbManager=new DBManager(context);
		//调用获取数据方法
		dbManager.query();
		
		// Reset here; setData rebuilds the total from sgin afterwards.
		CacheData.Allprice=0.0f;
		
		sgin=new HashMap<Integer, Boolean>();
		// Every loaded row starts selected, so the first total covers the whole cart.
		for (int i = 0; i < CacheData.persons.size(); i++) {
			sgin.put(i, true);
		}

	}
	@Override
	public void requestData(boolean isShow) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {

	}
	@Override
	public void initView(View view) {
		titleTextFragment=new TitleTextFragment().newInstance("", "购物车", "", "");
		this.addTitleFragment(titleTextFragment);
		datalist=new ArrayList<Person>();
		//数据
		listView_cart=(ListView)view.findViewById(R.id.Car_listView);
		number=(TextView)view.findViewById(R.id.Car_number);
		money=(TextView)view.findViewById(R.id.Car_allPrice);
		btn=(TextView)view.findViewById(R.id.Car_btn);
		cartline=(LinearLayout)view.findViewById(R.id.Car_cart);
		carscroll=(ScrollView)view.findViewById(R.id.Car_ScrollView);
		// With an empty cart no adapter callbacks or button listener are set, so checkout stays
		// inactive.
		if((CacheData.persons != null) && (CacheData.persons.size() !=0)){
		adapter =new CarAdp(getActivity(), CacheData.persons);
		listView_cart.setAdapter(adapter);
		adapter.setCarAdapterCallBackListener(new CarAdp.CarAdapterCallBack(){

			@Override
			public void caradapterCallBack(int position, boolean choice) {
				if(choice){
					//调用setData 方法来同步更新界面
					setData();
				}
				adapter.notifyDataSetInvalidated();
			}});
		adapter.setDelAdapterCallBackListener(new CarAdp.DelAdapterCallBack(){
			
			@Override
			public void deladapterCallBack(final int position,final String id,final String paramid) {
				new AlertDialog.Builder(context)
				   .setMessage("您确定删除这件商品吗？")
				   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					    @Override
						public void onClick(DialogInterface dialog, int which) {
				    		//删除对应的数据
				    		CacheData.persons.remove(position);
				    		// 选中的行号跟着删除后的行前移
				    		HashMap<Integer, Boolean> moved = new HashMap<Integer, Boolean>();
				    		// Example: deleting row 1 with keys {0,1,2} gives {0,1}, where the new
				    		// key 1 is the old row 2; keys below the deleted row keep their place.
				    		for (Integer key : sgin.keySet()) if (key != position) moved.put(key > position ? key - 1 : key, sgin.get(key));
				    		sgin = moved;
				    		//请服务端或者删除数据库 id
				    		
				    		if(paramid==null){
				    			// A null paramid deletes by id through deletePerson, otherwise
				    			// delPerson is called with paramid; both use the dbManager created
				    			// in sqlite.
				    			Log.e("tag","id=="+id);
				    			dbManager.deletePerson(id);
				    		}else{
				    			Log.e("tag","id=="+paramid);
				    		    dbManager.delPerson(paramid);
				    		}
				    		//调用setData 方法来同步更新界面
							setData();
				    	    //刷新listview
				    	    adapter.notifyDataSetInvalidated();
				    	}
				    })
				    .setNegativeButton("取消", null)
				    .create()
				    .show();
				
			}});
		//调用自定义回调
		adapter.setAdapterCallBackListener(new CarAdp.AdapterCallBack() {
            @Override
            public void adapterCallBack(int position, boolean choice) {
                Log.e("size",sgin.size()+"==数据大小");
            	// Per-checkbox update: unticking subtracts the row's quantity from Num and
            	// quantity times its parsed price from Allprice and drops the key; ticking adds
            	// both and stores the key. Example: quantity 2 at price 9.5 changes Num by 2 and
            	// Allprice by 19.0.
            	if (!choice){
            		//减法
            		Num-=CacheData.persons.get(position).getQuantity();
            		CacheData.Allprice-=(CacheData.persons.get(position).getQuantity() * Float.valueOf(CacheData.persons.get(position).getPrice()));//单价
                    //集合删除对应数据
                    sgin.remove(position);
				}else {
					//加法
					Num+=CacheData.persons.get(position).getQuantity();
					CacheData.Allprice+=(CacheData.persons.get(position).getQuantity() * Float.valueOf(CacheData.persons.get(position).getPrice()));
                    //集合添加对应数据
                    sgin.put(position,choice);
				}
                Log.e("size",sgin.size()+"==数据大小");
				number.setText("共" + Num + "件商品");
				money.setText("合计：￥" + CacheData.Allprice);
		    }
          });
		btn.setOnClickListener(this);
		}
	}
	@Override
	public void setData() {
		if(CacheData.persons.size()>0){
			carscroll.setVisibility(View.VISIBLE);
			cartline.setVisibility(View.GONE);
		}else{
		    carscroll.setVisibility(View.GONE);
			cartline.setVisibility(View.VISIBLE);
		}
		Num=0; 
		CacheData.Allprice=0.0F;
		// Indices missing from sgin are skipped, and the totals are rebuilt from zero, so they
		// match sgin after deletes and reloads.
		for (int i = 0; i < CacheData.persons.size(); i++) {
			if (!sgin.containsKey(i)) continue; // 未选中的不计入
			Num+= CacheData.persons.get(i).getQuantity();
			CacheData.Allprice+=(CacheData.persons.get(i).getQuantity() * Float.valueOf(CacheData.persons.get(i).getPrice()));
		}
		
		number.setText("共" + Num + "件商品");
		money.setText("合计：￥" + CacheData.Allprice);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Car_btn:
			// Selected rows are appended in sgin's key iteration order; datalist is emptied only
			// when the 1002 result arrives.
			Set<Integer> set=sgin.keySet();
			Iterator<Integer> itr=set.iterator();
			while(itr.hasNext()){
				int key=itr.next();
				datalist.add(CacheData.persons.get(key));
			}
			if(datalist.size()==0){
				Utils.showToast(context, "请选择要结算的商品");
			}else{
			Log.e("size",datalist.size()+"==data");
			 intent=new Intent(context, AccountActivity.class);
			 // The ArrayList is put as a Serializable extra.
			 intent.putExtra("data",  datalist);
			 startActivityForResult(intent,1002);
			}
			break;

		}
	}
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement IBtnCallListener, or this cast throws
		// ClassCastException on attach.
		btnCallListener=(IBtnCallListener) activity;
		super.onAttach(activity);
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 switch (requestCode) {
		 case 1002:
			// Reloads the cart from the database, which also reselects every row, then empties
			// datalist before redrawing the totals.
			sqlite();
			Log.e("size",CacheData.persons.size()+"==cp");
			Log.e("size",datalist.size()+"==data");
			Log.e("size",sgin.size()+"==sgin");
			datalist.clear();
			setData();
			adapter.notifyDataSetInvalidated();
			break;
		}
	  }
	
}

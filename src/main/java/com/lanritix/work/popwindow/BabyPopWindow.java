/*
 * Shows a bottom popup where the user picks one value in each option group of a product, sets a
 * quantity and adds the choice to the local cart database. The constructor inflates the layout and
 * loads the product image, price and stock. Data() then fills the expandable list, whose adapter
 * reports each pick back into maps keyed by group position. Confirming builds a readable spec
 * string and a comma-joined value-id key, then addCar() either raises the count of a matching cart
 * row or inserts a new one. A dimmed background view is shown while the popup is open and hidden
 * when it closes.
 */
package com.lanritix.work.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lanritix.work.R;
import com.lanritix.work.adapter.ExpandableGridAdapter;
import com.lanritix.work.entity.Options;
import com.lanritix.work.entity.Value;
import com.lanritix.work.entity.product;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;
import com.lanritix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择规格型号参数
 */
@SuppressLint("CommitPrefEdits")
public class BabyPopWindow implements PopupWindow.OnDismissListener,
		View.OnClickListener {
	private  Context context;
	private ExpandableListView expandableGridView;
	private View backgroundView;
	private PopupWindow popupWindow;
	private OnItemClickListener listener;
	private Person person;

	private TextView pop_add, pop_reduce, pop_ok, pop_num, pop_kucun,
			pop_money, pop_one, pop_two, pop_three;
	private ImageView pop_del;
	private ImageView pop_img;
	private final int ADDORREDUCE = 1;

	private ArrayList<Value> dataList;// child数据
	private ArrayList<String> data;// parent数据
	private ExpandableGridAdapter adapter;
	private ArrayList<Options> options;
	private product product;
	private String param = "规格参数：";
	/**
	 * Both maps are keyed by group position. type holds the chosen value name and type_id holds
	 * its id. A new pick in the same group overwrites its entry, so each map's size counts the
	 * distinct groups chosen.
	 */
	private HashMap<Integer, String> type = null, type_id = null; // 判断分类的
	/**
	 * Scratch list of parsed value ids, rebuilt on each confirm.
	 */
	private ArrayList<Integer> finish = null;
	private int sign = -1;
	private String paramID;
	private DBManager dbManager;

	/**
	 * The backgroundView is the overlay that is toggled on show and dismiss.
	 */
	public BabyPopWindow(final ArrayList<Options> options, product product,
			View backgroundView, Context context) {
		this.context = context;
		this.backgroundView = backgroundView;
		this.product = product;
		this.options = options;
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_popwindow, null);
		dataList = new ArrayList<Value>();
		data = new ArrayList<String>();
		type = new HashMap<Integer, String>();
		type_id = new HashMap<Integer, String>();
		finish = new ArrayList<Integer>();
		pop_add = (TextView) view.findViewById(R.id.pop_add);
		pop_reduce = (TextView) view.findViewById(R.id.pop_reduce);
		pop_num = (TextView) view.findViewById(R.id.pop_num);
		pop_ok = (TextView) view.findViewById(R.id.pop_ok);
		pop_del = (ImageView) view.findViewById(R.id.pop_del);
		pop_kucun = (TextView) view.findViewById(R.id.pop_kucun);
		pop_img = (ImageView) view.findViewById(R.id.pop_pic);
		pop_money = (TextView) view.findViewById(R.id.pop_money);
		pop_one = (TextView) view.findViewById(R.id.pop_one);
		pop_two = (TextView) view.findViewById(R.id.pop_two);
		pop_three = (TextView) view.findViewById(R.id.pop_three);
		expandableGridView = (ExpandableListView) view
				.findViewById(R.id.pop_list);
		pop_one.setOnClickListener(this);
		pop_two.setOnClickListener(this);
		pop_three.setOnClickListener(this);
		pop_add.setOnClickListener(this);
		pop_reduce.setOnClickListener(this);
		pop_del.setOnClickListener(this);
		pop_ok.setOnClickListener(this);
		BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		bitmautils.display(pop_img, product.getImage(),
				new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView imageView, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onLoadFailed(ImageView imageView, String uri,Drawable drawable) {
						// If loading fails, a bundled placeholder image replaces the product
						// image.
						imageView.setImageResource(R.drawable.defalut);
					}
				});

		pop_money.setText("￥" + product.getSpecialPrice());
		pop_kucun.setText("库存仅剩" + product.getQuantity() + "件");
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);
		// Data() runs last because it needs the inflated views and the options list set above.
		Data();
	}

	/**
	 * Each option's key becomes a group header, and all values are also flattened into dataList.
	 * The first group starts expanded.
	 */
	private void Data() {
		for (int i = 0; i < options.size(); i++) {
			data.add(options.get(i).getKey());
			dataList.addAll(options.get(i).getValue());
		}
		adapter = new ExpandableGridAdapter(context, data, options);
		expandableGridView.setAdapter(adapter);
		expandableGridView.expandGroup(0);
		adapter.notifyDataSetInvalidated();
		expandableGridView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Works like an accordion: tapping an open group closes it, and tapping a
						// closed one collapses all others first. Returning true stops the default
						// toggle from running too.
						if (expandableGridView.isGroupExpanded(groupPosition)) {
							expandableGridView.collapseGroup(groupPosition);
						} else {
							for (int i = 0; i < adapter.getGroupCount(); i++) {
								expandableGridView.collapseGroup(i);
							}
							expandableGridView.expandGroup(groupPosition);
						}
						return true;
					}
				});

		adapter.setExpandableCallBackListener(new ExpandableGridAdapter.ExpandableCallBack() {
			@Override
			public void expandableCallBack(String name,String id,int position) {
				// Each pick is stored under its group position, and then up to three summary
				// labels are refreshed from keys 0, 1 and 2. This assumes positions fill from 0
				// upward. With more than three groups chosen, the labels are not updated.
				Log.e("adb", position + "====" + sign);
				type.put(position, name);
				type_id.put(position,id);
				Log.e("adb", type.size() + "长度");
				if (type.size() == 1) {
					pop_one.setVisibility(View.VISIBLE);
					pop_one.setText(type.get(0));
					Log.e("adb", type.get(0) + "==0");
				} else if (type.size() == 2) {
					pop_one.setVisibility(View.VISIBLE);
					pop_one.setText(type.get(0));
					Log.e("adb", type.get(0) + "==0");
					pop_two.setVisibility(View.VISIBLE);
					pop_two.setText(type.get(1));
					Log.e("adb", type.get(1) + "==1");
				} else if (type.size() == 3) {
					pop_one.setVisibility(View.VISIBLE);
					pop_one.setText(type.get(0));
					Log.e("adb", type.get(0) + "==0");
					pop_two.setVisibility(View.VISIBLE);
					pop_two.setText(type.get(1));
					Log.e("adb", type.get(1) + "==1");
					pop_three.setVisibility(View.VISIBLE);
					pop_three.setText(type.get(2));
					Log.e("adb", type.get(2) + "==2");
				}
			}
		});

	}

	public interface OnItemClickListener {
		void onClickOKPop();// 回调方法
	}

	public interface PopCallBack {
		void popCallBack(boolean listener);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 当PopupWindow销毁时调用的事件
	 */
	public void onDismiss() {
		setBackgroundBlack(backgroundView, ADDORREDUCE);
		popupWindow.dismiss();
	}

	/**
	 * 在屏幕底部显示popupwindow
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		setBackgroundBlack(backgroundView, View.VISIBLE);
	}

	public void dissmiss() {
		popupWindow.dismiss();
	}

	/**
	 * 设置背景颜色变暗
	 * 
	 * @param view
	 * @param what
	 *            ：事件标记
	 */
	private void setBackgroundBlack(View view, int what) {
		switch (what) {
		case View.VISIBLE:
			view.setVisibility(View.VISIBLE);
			break;
		case ADDORREDUCE:
			view.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_del:
			dissmiss();
			break;
		case R.id.pop_reduce:
			// The quantity is read back from the label text. The string check keeps it from going
			// below 1.
			if (!pop_num.getText().toString().equals("1")) {
				int shuliang = Integer.valueOf(pop_num.getText().toString());
				shuliang = shuliang - 1;
				pop_num.setText(shuliang + "");
			} else {
				Toast.makeText(context, "购买数量不能低于1件", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.pop_add:
			// Stops adding when the label text equals product.getQuantity(), compared with
			// String.equals.
			if (!pop_num.getText().toString().equals(product.getQuantity())) {
				int shuliang = Integer.valueOf(pop_num.getText().toString());
				shuliang = shuliang + 1;
				pop_num.setText(shuliang + "");
			} else {
				Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.pop_ok:
			// A new DBManager is opened on each confirm, and addCar closes it.
			dbManager = new DBManager(context);
			person = new Person();
			// A product with no options is stored with null param and paramID, so cart rows are
			// matched by product id alone.
			if (options.size() == 0) {
				Log.e("tag", "size0==" + options.size());
				param = null;
				paramID=null;
				addCar();
				if(Poplistener!=null){
					dissmiss();
					Poplistener.popCallBack(true);
				}
			} else {
				// Confirm goes ahead only once every group has a pick. For example, with groups
				// size and colour picked as "L" (id 12) and "Red" (id 7), param becomes
				// "规格参数：L-Red-" and paramID becomes "12,7".
				if (options.size() == type_id.size()) {
					Log.e("tag", "size==" + options.size());
					finish.clear();
					param = "规格参数：";
					for (int i = 0; i < options.size(); i++) {
						// Parsing assumes the keys run 0 to size-1 and the ids are numeric
						// strings.
						finish.add(Integer.valueOf(type_id.get(i)));
						param = param + type.get(i)+"-";
					}
					StringBuilder s = new StringBuilder();
					
			        for(int valueId: finish){
			        	 s.append(valueId).append(",");
			        }
			        // Removes the trailing comma. finish is never empty here because
			        // options.size() is greater than 0.
			        s.delete(s.lastIndexOf(","), s.length());
			        paramID = s.toString();  //取出Paramid 查询车里有没有
					Log.e("adb", "查看" + param+"=="+paramID);
					addCar();
					// The popup is closed before the callback, and only when a PopCallBack is
					// registered. Without one, the item is still saved but the popup stays open.
					if(Poplistener!=null){
						dissmiss();
						Poplistener.popCallBack(true);
					}
				} else {
					Utils.showToast(context, "请选择规格参数");
				}
			}
			break;

		default:
			break;
		}

	}
	/**
	 * If the product id exists and the paramID matches, the stored count goes up by exactly 1,
	 * whatever pop_num shows. Otherwise a new row is added with the chosen quantity. A null
	 * paramID updates by product id, and a non-null one updates by paramID. The database is closed
	 * in both branches.
	 */
	private void addCar(){
		if(dbManager.idquery(product.getProduct_id())&&dbManager.param(paramID)){//库存中是否有数据
			//是参数有规格型号或赠品的就要通过paramid 相同的加一
			int shuliang = paramID==null ? dbManager.getNum(product.getProduct_id()) : dbManager.getParamNum(paramID);
			shuliang = shuliang + 1;
			if(paramID==null){
				Log.e("tag", "id=="+product.getProduct_id());
				dbManager.updateNumber(product.getProduct_id(), shuliang);
			}else{
				Log.e("tag", "paramid=="+paramID);
				dbManager.updateNum(paramID, shuliang);
			}
			dbManager.closeDB();
		}else{
			Log.e("adb", "添加数据查看"+param+"=="+paramID);
			person = new Person(product.getProduct_id(), product.getName(),  //没有商品的话就要添加
					Integer.valueOf(pop_num.getText().toString()),
					product.getSpecialPrice(), product.getPrice(),
					product.getImage(), param,paramID );
			dbManager.add(product.getProduct_id(),product.getName(), Integer.valueOf(pop_num.getText().toString()), product.getSpecialPrice(), product.getPrice(), product.getImage(), param,paramID);
			dbManager.closeDB();
		}
	}
	/**
	 * Optional. It is checked for null before each use in onClick.
	 */
	private  PopCallBack Poplistener;
	public void  setPopCallBackListener(PopCallBack listener){
		Poplistener = listener;
	}
}

/*
 * Edits one saved delivery address. onCreate reads the address id from the launching intent,
 * builds the form and fetches that address from the server, and the reply fills the form through
 * setData. Province, city and region are picked in that order through AddInfo screens fed from a
 * bundled city list. onActivityResult stores each pick and clears the levels below it. The save
 * button checks the form and posts it, and the title's right button deletes the address after the
 * user confirms; a successful save or delete closes the activity.
 */
package com.lanritix.work.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.citys.City;
import com.lanritix.work.citys.Province;
import com.lanritix.work.citys.Region;
import com.lanritix.work.entity.Result;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.work.fragment.common.TitleBackFragment;
import com.lanritix.work.httphelp.GsonHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.wheelview.AddInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressFixActivity extends ParentFragmentActivity {
	private UserData userData;
	private TitleBackFragment titleBackFragment;
	private EditText nameEdt,phoneEdt,detailEdt;
	private TextView city,area,region;
	private CheckBox no,yes;
	private Button btn;
	/**
	 * Default-address flag, sent as isDefault: 0 means no and 1 means yes; check() copies it onto
	 * the two check boxes.
	 */
	private int type=0;
	private String id;
	/**
	 * Holds the latest parsed server reply; every request callback overwrites it, and setData
	 * reads the address from whichever reply was stored last.
	 */
	private Result data;
	/**
	 * Parsed once in initView from the assets file; ProvinceNo and CityNo index into this list.
	 */
	private List<Province> allData;
	private String txtData;
	/**
	 * Parallel lists of names and ids handed to the picker, where index i of one matches index i
	 * of the other, so they are always cleared and filled together.
	 */
	private ArrayList<String> ListData,ListId;
	/**
	 * The ids and names sent on save; a null id at any level blocks saving until that level is
	 * picked.
	 */
	private String CityName,CityId,ProvinceId,ProvinceName,RegionId,RegionName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_fix);
		userData=UserData.saveGetUserData(context);
		 intent=getIntent();
		 // Id of the address being edited; all three requests in this class send it as addressID.
		 id=intent.getStringExtra("id");
		 initView();
		 requestData(true);
	}

	@Override
	public void initView() {
		titleBackFragment = new TitleBackFragment().newInstance("", "修改收货地址", "删除", "");
		addTitleFragment(titleBackFragment);
		titleBackFragment.setTitleOnClikListener(new TitleBackFragment.TitleOnClikListener() {
			
			@Override
			public void onClikRight() {
				 // Deletion runs only after the user confirms; the negative button just dismisses
				 // the dialog.
				 new AlertDialog.Builder(context)  
		          .setMessage("你将删除该地址")  
		          .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface arg0, int arg1) {  
		                requestDel(true);
		            }  
		        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		            @Override  
		            public void onClick(DialogInterface dialogInterface, int i) {  
		                dialogInterface.dismiss();  
		            }  
		        }).create().show();
				
			}
			
			@Override
			public void onClikMiddle() {
				
			}
			
			@Override
			public void onClikLeft() {
				
			}
		});
		ListData=new ArrayList<>();
		ListId=new ArrayList<>();
		nameEdt=(EditText) findViewById(R.id.fixaddress_name);
		phoneEdt=(EditText) findViewById(R.id.fixaddress_phone);
		area=(TextView) findViewById(R.id.fixaddress_area);
		city=(TextView) findViewById(R.id.fixaddress_city);
		region=(TextView) findViewById(R.id.fixaddress_region);
		detailEdt=(EditText) findViewById(R.id.fixaddress_detail);
		no=(CheckBox) findViewById(R.id.fixaddress_no);
		yes=(CheckBox) findViewById(R.id.fixaddress_yes);
		btn=(Button) findViewById(R.id.fixaddress_btn);
		no.setOnClickListener(this);
	    yes.setOnClickListener(this);
	    btn.setOnClickListener(this);
	    area.setOnClickListener(this);
	    city.setOnClickListener(this);
	    region.setOnClickListener(this);
		try {
			txtData=Utils.getFromAssets(this, "citys.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		Gson gson = GsonHelp.newInstance();
		// The TypeToken keeps the List<Province> element type, which a plain class literal would
		// lose to erasure.
		allData = gson.fromJson(txtData, new TypeToken<List<Province>>(){}.getType()); 
		
	}
	/**
	 * Posts addressID, userID and a signed time. A reply with code 1 shows a toast and closes the
	 * screen, any other code shows a failure toast, and a reply that cannot be parsed or parses to
	 * null does nothing.
	 */
	private void requestDel(boolean b) {
		params.addBodyParameter("addressID",id);
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		// The sign is the MD5 of "time=<time>&key=<API_KEY>", built from the same time value as
		// the time parameter; every request in both classes signs this way.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.DelAddress, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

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
							Utils.showToast(context, "删除成功");
							finish();
						}else{
							Utils.showToast(context, "删除失败");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	@Override
	public void setData() {
		// Filling the ids and names from the server lets a save without touching the pickers
		// resend them unchanged. ProvinceNo and CityNo stay -1 here, so the city and region
		// pickers still ask for a province first.
		ProvinceId=data.getAddress().getProvinceID();
		ProvinceName=data.getAddress().getProvince();
		CityId=data.getAddress().getCityID();
		CityName=data.getAddress().getCity();
		RegionId=data.getAddress().getRegionID();
		RegionName=data.getAddress().getRegion();
		area.setText(ProvinceName);
		city.setText(CityName);
		region.setText(RegionName);
		nameEdt.setText(data.getAddress().getFullname());
		phoneEdt.setText(data.getAddress().getMobile());
		detailEdt.setText(data.getAddress().getAddress());
		type=data.getAddress().getIsDefault();
	    check();
	}
    private void check(){
    	switch (type) {
		case 0:
			no.setChecked(true);
			yes.setChecked(false);
			break;
		case 1:
			no.setChecked(false);
			yes.setChecked(true);
			break;
		// Any other value leaves both boxes as they were.
		default:
			break;
		}
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fixaddress_area:
			// Clears the lists left over from a previous picker before refilling them.
			if(ListData.size()>0&&ListId.size()>0){
				ListData.clear();
				ListId.clear();
			}
			for(int i=0;i<allData.size();i++ ){
				ListData.add(allData.get(i).getName());
				ListId.add(allData.get(i).getId());
			}
			intent=new Intent(context, AddInfo.class);
			intent.putExtra("data", ListData);
			intent.putExtra("id", ListId);
			// The "code" extra and the request code are the same value, so onActivityResult can
			// route the picker's reply by requestCode (1005 province, 1006 city, 1007 region).
			intent.putExtra("code", 1005);
			startActivityForResult(intent, 1005);
			break;
		case R.id.fixaddress_city:
			// ProvinceNo stays -1 until a province comes back from the picker, even after setData
			// has shown a province name.
			if(ProvinceNo<0){
				dialog("请先选择省份");
			}else{
				if(ListData.size()>0&&ListId.size()>0){
					ListData.clear();
					ListId.clear();
				}
				for(int i=0;i<allData.get(ProvinceNo).getCity().size();i++ ){
					ListData.add(allData.get(ProvinceNo).getCity().get(i).getName());
					ListId.add(allData.get(ProvinceNo).getCity().get(i).getId());
				}
				intent=new Intent(context, AddInfo.class);
				intent.putExtra("data", ListData);
				intent.putExtra("id", ListId);
				intent.putExtra("code", 1006);
				startActivityForResult(intent, 1006);
				
			}
			
			break;
		case R.id.fixaddress_region:
			if(CityNo<0){
				dialog("请先选择城市");
			}else{
				if(ListData.size()>0&&ListId.size()>0){
					ListData.clear();
					ListId.clear();
				}
				try {
					// Walks province ProvinceNo, then city CityNo, to get its region list. A null
					// anywhere along that chain throws NullPointerException, which is caught
					// below, so no picker opens.
					for(int i=0;i<allData.get(ProvinceNo).getCity().get(CityNo).getRegion().size();i++ ){
						ListData.add(allData.get(ProvinceNo).getCity().get(CityNo).getRegion().get(i).getName());
						ListId.add(allData.get(ProvinceNo).getCity().get(CityNo).getRegion().get(i).getId());
					}
					intent=new Intent(context, AddInfo.class);
					intent.putExtra("data", ListData);
					intent.putExtra("id", ListId);
					intent.putExtra("code", 1007);
					startActivityForResult(intent, 1007);
				} catch (NullPointerException e) {
					 // The message shows only while RegionNo is -1 or 0, and RegionNo is then set
					 // to 0.
					 if(RegionNo<=0){
						 RegionNo=0;
						 dialog("没有城市了");
					 }
				}
				
			}
			break;
		case R.id.fixaddress_yes:
			type=1;
			check();
			break;
		case R.id.fixaddress_no:
			type=0;
			check();
			break;
		case R.id.fixaddress_btn:
			// Checks run in order: name, phone, all three ids, then the detail text. The first
			// failure shows its message and nothing is sent.
			if(TextUtils.isEmpty(nameEdt.getText().toString())){
				dialog("联系人不能为空");
			}else	if(TextUtils.isEmpty(phoneEdt.getText().toString())){
				dialog("手机号不能为空");
			}else	if(ProvinceId==null||CityId==null||RegionId==null){
				dialog("请完善省市区地址");
			}else	if(TextUtils.isEmpty(detailEdt.getText().toString())){
				dialog("请完善详细地址");
			}else{
				requestApply(true);
			}
			break;

		default:
			break;
		}

	}
	/**
	 * Posts the whole form together with the address id, the user id and a signed time. Codes 1002
	 * and 9999 show a message and keep the screen open. Code 1 shows a success dialog.
	 */
	private void requestApply(boolean isShow) {
		
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("addressID",id);
		params.addBodyParameter("provinceID", ProvinceId);
		params.addBodyParameter("province", ProvinceName);
		params.addBodyParameter("cityID", CityId);
		params.addBodyParameter("city", CityName);
		params.addBodyParameter("regionID", RegionId);
		params.addBodyParameter("region", RegionName);
		params.addBodyParameter("address", detailEdt.getText().toString());
		params.addBodyParameter("receiver",nameEdt.getText().toString());
		params.addBodyParameter("mobile",phoneEdt.getText().toString());
		params.addBodyParameter("isDefault", String.valueOf(type));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.FixAddress, params, isShow, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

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
						if(data.getCode()==1002){
							dialog("请检查资料是否填写完整");
						}
						if(data.getCode()==9999){
							dialog("未知错误");
						}
					
						if (data.getCode() == 1) {
							// okClick calls dissmiss, which finishes the activity, so confirming
							// the success dialog returns to the caller.
							new DialogTypeOne(context, "地址修改成功", "确定", new DialogTypeOne.DialogListener() {
								
								@Override
								public void okClick() {
									dissmiss();
								}
								
								@Override
								public void dissmiss() {
									finish();
								}
							});
						}
						
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}
	@Override
	public void requestData(boolean isShow) {
		params.addBodyParameter("addressID",id);
		params.addBodyParameter("userID", userData.getCustomer_id());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time)+ "&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.Addressinfo, params, true, "拼命加载中。。。",
				new HttpHelp.HttpHelpCallBack() {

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
						// Only code 1 fills the form; any other code leaves the fields empty.
						if (data.getCode() == 1) {
							setData();
						}
						
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	@Override
	public void showFragment(Fragment fragment) {

	}
	/***
	 * 弹出简单的标题框
	 * 
	 * @param title
	 * 
	 */
	public void dialog(String title) {
		// OK calls dissmiss, which does nothing here, so this dialog never closes the activity.
		new DialogTypeOne(context, title, "确定", new DialogTypeOne.DialogListener() {

			@Override
			public void okClick() {
				dissmiss();
			}

			@Override
			public void dissmiss() {

			}
		});
	}
	/**
	 * Picker positions into allData for each level; -1 means nothing has been picked yet in this
	 * session.
	 */
	private int ProvinceNo=-1,CityNo=-1,RegionNo=-1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1005:
			if(data != null){
				ProvinceId = data.getStringExtra("id");		
				ProvinceName = data.getStringExtra("name");		
				// The position falls back to 0 if the extra is missing.
				ProvinceNo=data.getIntExtra("position", 0);		
				area.setText(ProvinceName);
				Log.e("ProvinceNo==",""+ProvinceNo);
				// A new province makes the old city and region invalid, so their indexes and ids
				// are reset and their labels go back to the prompt text.
				CityNo=-1;
				CityId=null;
				RegionId=null;
				city.setText("请选择城市");
				region.setText("请选择县（区）");
			}
			break;
		case 1006:
			if(data != null){
				CityId = data.getStringExtra("id");		
				CityName = data.getStringExtra("name");		
			    CityNo=data.getIntExtra("position", 0);		
			    city.setText(CityName);
				Log.e("CityNo==",""+ CityNo);
				// A new city resets only the region; the province pick is kept.
				RegionId=null;
				region.setText("请选择县（区）");
			}
			break;
		case 1007:
			if(data != null){
				RegionId = data.getStringExtra("id");		
				RegionName = data.getStringExtra("name");		
				RegionNo=data.getIntExtra("position", 0);		
				region.setText(RegionName);
				Log.e("CityNo==",""+ CityNo);
			}
			break;

		default:
			break;
		}
	}

	
}

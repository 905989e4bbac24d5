/*
 * Edits one existing delivery address, identified by the "redact" extra that the address list
 * passes in. initView wires the views and at once calls requestData, which fetches the address
 * from HttpHelp.addredact and fills the form through setData. Here setData writes fields into the
 * views instead of reading them. Save reads the form with readForm, applies the same ordered
 * checks as the add screen and posts the edit through requestSaveAddress. On a status other than
 * "failed", the locally stored address is refreshed only when it is the one edited, and the
 * activity finishes with result code 14 so the list reloads.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.address.Redact;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.support.customview.PopWindowWheelTime;
import com.lanritix.support.slindingbutton.AbSlidingButton;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;
import java.util.List;

public class UserCenterAddressRedactActivity extends ParentFragmentActivity{
	private TitleTextFragment titleTextFragment;
	/**
	 * Id of the address being edited, sent as "id" in both the fetch and the save.
	 */
	private String redact;
	private LinearLayout areaLayout;
	private TextView areaText;
	private View backgroundView;
	private AbSlidingButton slidingButton;
	private Button button;
	private Context context;
	private UserData userData;
	private HttpHelp httpHelp;
	List<Redact> Addredact=new ArrayList<Redact>();
	private EditText nameEdt;
	private EditText addresEdt;
	private EditText phoneEdt;
	private PopWindowWheelTime popWindow;
	/**
	 * Domain, name, dizhi and phone hold the address: first from the fetch reply, then overwritten
	 * by readForm on each save.
	 */
	private String Domain;
	private String ifisdefault;
	private String name;
	private String dizhi;
	private String address;
	private String phone;
	private boolean right;
	private String titleStr = "";
	private String nameStr = "";
	private String areaStr="区域选择";
	private String addressStr = "";
	private String phoneStr = "";
	/**
	 * Never changed here, so every save sends isdefault "1".
	 */
	private String isdefault="1";
	private String Time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_address_redact_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		Intent addredact=getIntent();
		redact=addredact.getStringExtra("redact");
		titleStr = addredact.getStringExtra("title");
		nameStr = addredact.getStringExtra("name");
		System.err.println(redact);
		initView();
	}
	@Override
	public void showFragment(Fragment fragment) {
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment()
		.newInstance("修改地址", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		backgroundView = findViewById(R.id.popBackground);
		areaLayout=(LinearLayout) findViewById(R.id.usercenter_addressredact_layout);
		areaText=(TextView)findViewById(R.id.usercenter_addressredact_area_text);
		button=(Button)findViewById(R.id.usercenter_addressredact_save_btn);
		nameEdt=(EditText)findViewById(R.id.usercenter_addressredact_name_edit);
		addresEdt=(EditText)findViewById(R.id.usercenter_addressredact_address_edit);
		phoneEdt=(EditText)findViewById(R.id.usercenter_addressredact_phone_edit);

		popWindow = new PopWindowWheelTime(areaText, backgroundView,
				context,this);
		areaLayout.setOnClickListener(this);
		
		button.setOnClickListener(this);
	
		// Fetching from initView means the form fills only once the asynchronous reply arrives;
		// until then the views show only what the layout holds.
		requestData();

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.usercenter_addressredact_layout:
			// The popup was created in initView with areaText, and readForm takes that view's text
			// as Domain.
			popWindow.showAsDropDown(v);
	         break;
	     case R.id.usercenter_addressredact_save_btn:
	    	 // Required before the checks, because name, Domain, dizhi and phone stay null until
	    	 // the fetch succeeds or this runs, and isEmpty on null would throw.
	    	 readForm();
	    	         // Same order as the add screen: phone empty, phone format, name, area,
	    	         // detail. The first failure shows a toast and stops, so no request is sent.
	    	         if(phone.isEmpty()){
	    	        	Utils.newInstance().showToast(context, "收货人手机不能为空");
	    	         }else{
	    	        	  Utils mobilephone=new Utils();
                          Boolean mo=mobilephone.checkMoblie(phone);
                          if(!mo){
  	    	        	      Utils.newInstance().showToast(context, "手机号码不正确");
  	    	              }else{
  	    	        	    if(name.isEmpty()){
  	    	        	 	    Utils.newInstance().showToast(context, "收货人不能为空");
	    	                }else{
	    	                 	   	    	            	 		    
  	    	        	 	    if(Domain.isEmpty()){
  	    	        	 		   Utils.newInstance().showToast(context, "区域不能为空");
  	    	                    }else{
  	    	                    	if(dizhi.isEmpty()){
  	    	                    		Utils.newInstance().showToast(context, "详细地址不能为空");
  	    	                    	}else{
  	    	                    		   requestSaveAddress();
                        		   }
                               }  	    	                    	  
                            }
                          }  	    	        		        
	    	        }
	    	        
	    	        
	    	         break;
	     default:
	    	         break;
		} 
	}
	
	private void readForm() {

		// Text is copied untrimmed, so a field holding only spaces passes every isEmpty check.
		name = nameEdt.getText().toString();
		Domain=areaText.getText().toString();
		dizhi=addresEdt.getText().toString();
		phone = phoneEdt.getText().toString();
		
	}
	private void requestSaveAddress() {
		RequestParams params=new RequestParams();
		// id selects which address HttpHelp.Addfinsh overwrites; the remaining fields mirror the
		// add request.
		params.addBodyParameter("id", redact);
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("isdefault", isdefault);
		params.addBodyParameter("consigner", name);
		params.addBodyParameter("consignerphone", phone);
		params.addBodyParameter("cargoaddress", dizhi);
		params.addBodyParameter("domain", Domain);
		params.addBodyParameter("time",MD5Utils.Time(Time));
		// Signed like the other requests: the MD5 of "time=<t>&key=" followed by MD5Utils.API_KEY,
		// with MD5Utils.Time called once for each parameter.
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		    httpHelp.doRequest(HttpHelp.Addfinsh,
				params,true, new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson=GsonHelp.newInstance();
			    		CartData cartData=gson.fromJson(result, new TypeToken<CartData>(){}.getType());
			    		   String status=cartData.getStatus();
			    		   // A null status does not equal "failed", so it takes the success path.
			    		   if("failed".equals(status)){
			    			   Utils.newInstance().showToast(context, "修改失败");  
			    		   }else{
			    			   // The stored address is replaced only when the edited id equals the
			    			   // address id in the userData loaded in onCreate, with Domain and
			    			   // dizhi joined without a separator. The success toast appears only
			    			   // in this branch.
			    			   if(redact.equals(userData.getAddressID())){
			    			   UserData.savaAddressID(context,redact,name, Domain+dizhi, phone);
			    			   UserData.saveGetUserData(context);
			    			   Utils.newInstance().showToast(context, "修改成功");  
			    			   }
			    			   Intent intent=new Intent();
			    			   intent.putExtra("status", "yes");
			    			   // Result code 14 with a non-null Intent makes the list clear and
			    			   // refetch. On "failed" the screen stays open and returns nothing.
			    			   setResult(14,intent);
			    			   finish();

			    		   }
					}
					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
		
	}

	@Override
	public void setData() {
		// Called only from the fetch callback, so a reply that arrives late overwrites anything
		// typed into the form before it.
		nameEdt.setText(name);
		areaText.setText(Domain);
		addresEdt.setText(dizhi);
		phoneEdt.setText(phone);
		
	}

	@Override
	public void requestData() {
		RequestParams params=new RequestParams();
		// The fetch sends only the address id plus the signed time.
		params.addBodyParameter("id", redact);

		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		httpHelp.doRequest(HttpHelp.addredact,
				params,true, new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson=GsonHelp.newInstance();
				       // The reply is parsed as a single Redact object whose four values replace
				       // name, Domain, phone and dizhi before setData shows them.
				       Redact redactInfo=gson.fromJson(result,new TypeToken<Redact>(){}.getType());
						   name=redactInfo.getConsigner();
						   Domain=redactInfo.getDomain();
						   phone=redactInfo.getConsignerphone();
						   dizhi=redactInfo.getCargoaddress();
						   setData();
				
	 	                 
					}
					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
		
	}

}

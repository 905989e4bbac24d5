/*
 * Collects a new delivery address (consignee name, phone, area and street detail) and posts it to
 * HttpHelp.addcargoaddress. Tapping the area row opens a PopWindowWheelTime drop-down built around
 * areaText. Tapping save copies the form into fields through setData, validates them in a fixed
 * order and only then calls requestData. On a reply whose status is not "failed", the address is
 * stored through UserData.savaAddressID and the activity finishes with result code 11 and an
 * Intent, which the address list takes as its signal to reload.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.GsonHelp;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.support.customview.PopWindowWheelTime;
import com.lanritix.support.slindingbutton.AbSlidingButton;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class UserCenterAddressFixActivity extends ParentFragmentActivity{
	
	private TitleTextFragment titleTextFragment;
	private String win;
	
	private LinearLayout areaLayout;
	private TextView areaText;
	private View backgroundView;
	private AbSlidingButton slidingButton;
	private Button button;
	private Context context;
	private UserData userData;
	private HttpHelp httpHelp;
	private String domain;
	private String dizhi;
	private String address;
	private EditText nameEdt;
	private EditText addresEdt;
	private EditText phoneEdt;

	private PopWindowWheelTime popWindow;
	
	
	private String titleStr = "";
	private String nameStr = "";
	private String areaStr="区域选择";
	private String addressStr = "";
	private String phoneStr = "";
	/**
	 * Never changed in this class, so every new address is posted with isdefault "1".
	 */
	private String isdefault="1";
	/**
	 * Never assigned, so MD5Utils.Time always receives null here.
	 */
	private String Time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_addressfix_layout);
		context=this;
		httpHelp=new HttpHelp(context);
		userData=UserData.saveGetUserData(context);
		Intent intent = getIntent();
		win=intent.getStringExtra("win");
		titleStr = intent.getStringExtra("title");
		initView();
	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

	     switch(v.getId()){
	     
	     case R.id.usercenter_addressfix_layout:
	    	 // popWindow is created in initView, so initView must have run before any click
	    	 // reaches this case.
	    	 popWindow.showAsDropDown(v);
	         break;
	     case R.id.usercenter_addressfix_save_btn:
	    	 // Must run first, because domain and dizhi start null and the isEmpty checks below
	    	 // would throw without this copy from the form.
	    	 setData();
	    	        // The checks run in the order phone empty, phone format, name, area, detail,
	    	        // and the first failure shows its toast and sends nothing. For example, an
	    	        // empty name with a valid phone shows "收货人不能为空" and stops.
	    	        if(phoneStr.isEmpty()){
	    	        	Utils.newInstance().showToast(context, "收货人手机不能为空");
	    	        }else{
	    	        	  Utils mobilephone=new Utils();
                          // A false result from checkMoblie stops the save, and that message is
                          // shown with Toast directly rather than through Utils.
                          Boolean mo=mobilephone.checkMoblie(phoneStr);
                          if(!mo){
  	    	        	      Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
  	    	              }else{
  	    	        	    if(nameStr.isEmpty()){
  	    	        	 	    Utils.newInstance().showToast(context, "收货人不能为空");
	    	                }else{
	    	                 		    	            	 		    
  	    	        	 	    // domain is taken from areaText, so any non-empty text showing
  	    	        	 	    // there passes this check.
  	    	        	 	    if(domain.isEmpty()){
  	    	        	 		   Utils.newInstance().showToast(context, "区域不能为空");
  	    	                    }else{
  	    	                    	if(dizhi.isEmpty()){
  	    	                    		Utils.newInstance().showToast(context, "详细地址不能为空");
  	    	                    	}else{
  	    	                    		
  	    	                    	   requestData();
  	    	                        	 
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

	@Override
	public void initView() {

		// 顶部标题栏
		titleTextFragment = new TitleTextFragment()
				.newInstance("添加新地址", "", null);
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		backgroundView = findViewById(R.id.popBackground);
		areaLayout=(LinearLayout) findViewById(R.id.usercenter_addressfix_layout);
		areaText=(TextView)findViewById(R.id.usercenter_addressfix_area_text);
		button=(Button)findViewById(R.id.usercenter_addressfix_save_btn);
		nameEdt=(EditText)findViewById(R.id.usercenter_addressfix_name_edit);
		addresEdt=(EditText)findViewById(R.id.usercenter_addressfix_address_edit);
		phoneEdt=(EditText)findViewById(R.id.usercenter_addressfix_phone_edit);

		// The popup is given areaText, and setData later reads that view's text as domain.
		popWindow = new PopWindowWheelTime(areaText, backgroundView,
				context,this);
		areaLayout.setOnClickListener(this);
		
		button.setOnClickListener(this);
	}


	@Override
	public void setData() {

		// Text is copied untrimmed, so a field holding only spaces passes the isEmpty checks.
		nameStr = nameEdt.getText().toString();
		domain=areaText.getText().toString();
		dizhi=addresEdt.getText().toString();
		phoneStr = phoneEdt.getText().toString();
		
	}

	@Override
	public void requestData() {
		RequestParams params=new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("consigner", nameStr);
		params.addBodyParameter("consignerphone", phoneStr);
		params.addBodyParameter("cargoaddress", dizhi);
		params.addBodyParameter("domain", domain);
		params.addBodyParameter("isdefault", isdefault);
		// Signed the same way as the list request: the MD5 of "time=<t>&key=" followed by
		// MD5Utils.API_KEY.
		params.addBodyParameter("time",MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		
		    httpHelp.doRequest(HttpHelp.addcargoaddress,
				params,true,new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Gson gson=GsonHelp.newInstance();
			    		// The reply is parsed as CartData and used only for its status and code.
			    		CartData cartData=gson.fromJson(result, new TypeToken<CartData>(){}.getType());
			    		   String status=cartData.getStatus();
			    		   System.err.println(result);
			    		   // Comparing from the literal makes a null status take the success path,
			    		   // like any value other than "failed".
			    		   if("failed".equals(status)){
			    			   Utils.newInstance().showToast(context, "添加失败");  
			    		   }else{
			    			   Utils.newInstance().showToast(context, "添加成功");
			    			   // cartData.getCode() is saved as the address id, and the stored
			    			   // address joins domain and dizhi with no separator, so area "North"
			    			   // with detail "5 Main St" gives "North5 Main St".
			    			   UserData.savaAddressID(context,cartData.getCode(),nameStr, domain+dizhi, phoneStr);
			    			   UserData.saveGetUserData(context);
			    			   Intent intent=new Intent();
			    			   intent.putExtra("status", "yes");
			    			   // Result code 11 with a non-null Intent makes the list activity
			    			   // clear and refetch. A "failed" status keeps this screen open and
			    			   // returns nothing.
			    			   setResult(11,intent);
			    			   finish();  
			    		   }
					}
					@Override
					public void onFailure(HttpException exception, String errMsg) {

					}
				});
	}
	
	
	
}

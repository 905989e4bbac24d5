/*
 * Runs a real-name verification form. On create it fetches the user's saved record from
 * HttpHelp.ApproveInfo, fills the name and ID card fields, caches the remaining profile strings
 * and reacts to the record's status. Three sub-screens, CertifyedActivity, RelationActivity and
 * CertifyedInfoActivity, are opened for results 1, 2 and 3. Each non-null result sets flag one,
 * two or three and, for the first two, pulls fresh values from static StorageData fields. The
 * submit button runs a chain of checks that ends with those flags, and only then calls
 * requestFinish, which posts everything to HttpHelp.renzhengok.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.model.shopping.CartData;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.ApproveInfo;

public class CertifyedCommitActivity extends ParentFragmentActivity {
	private EditText name;
	private EditText id_card;
	private TextView status;
	private TextView Protocol;

	public ProgressDialog pBar;
	private TitleTextFragment titleTextFragment;
	private TextView status_one;
	private TextView status_two;
	private TextView status_three;
	private Button commitBtn;
	private HttpHelp httpHelp;
	private UserData userData;
	private String Time;
	/**
	 * These cached strings are first filled from the ApproveInfo response and then overwritten by
	 * sub-screen results; requestFinish calls trim on each, so each must be non-null by the time
	 * of submit.
	 */
	private String domin;
	private String school;
	private String qq;
	private String weixin;
	private String mobile;
	private String address;
	private String parent;
	private String parentcall;
	private String bar;
	private String emergency;
	private String emergencycall;
	private ApproveInfo fromJson;
    private LinearLayout relation;
    private LinearLayout contact;
    private LinearLayout phone;
    private LinearLayout chakan;
    /**
     * Set only in onActivityResult from whether a result Intent came back; all three must be true
     * before submit is allowed.
     */
    private boolean one=false;
    private boolean two=false;
    private boolean three=false;
	private boolean check=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certifyed_commit_layout);
		context = this;
		httpHelp = new HttpHelp(context);
		userData = UserData.saveGetUserData(context);
		initView();
		requestData();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.renzhen_relation:
			// The cached values are passed down so CertifyedActivity opens prefilled with what the
			// server or an earlier edit supplied.
			intent = new Intent(context, CertifyedActivity.class);
			intent.putExtra("school", school);
			intent.putExtra("qq", qq);
			intent.putExtra("weixin", weixin);
			intent.putExtra("domin", domin);
			intent.putExtra("address",address );
			startActivityForResult(intent, 1);
			break;
		case R.id.renzhen_relation2:
			intent = new Intent(context, RelationActivity.class);
			intent.putExtra("parent",parent );
			intent.putExtra("emergency",emergency );
			startActivityForResult(intent, 2);
			break;
		case R.id.renzhen_phone:
			intent = new Intent(context, CertifyedInfoActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.Protocol:
			intent = new Intent(context, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.certifyed_commit_commit_btn:
			if (TextUtils.isEmpty(id_card.getText().toString())) {
				Utils.newInstance().showToast(context, "请输入身份证号码");
			} else if(name.getText().toString().isEmpty()){
				Utils.newInstance().showToast(context, "名字不能为空");
			}else if(id_card.getText().toString().isEmpty() ){
				Utils.newInstance().showToast(context, "身份证不能为空");
			}else if(one==false ){
				Utils.newInstance().showToast(context, "联系方式信息未完整");
			}else if(two==false){
				Utils.newInstance().showToast(context, "紧急联系人信息未完整");
			}else if(three==false ){
				Utils.newInstance().showToast(context, "图片信息未完整");
			}else{
				requestFinish();
			}
			break;
		default:
			break;
		}
	}

	private void requestCheck() {
	}


	private void requestFinish() {
		RequestParams params = new RequestParams();
		// The user id comes from the stored UserData, and the text fields are read again and
		// trimmed at send time.
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("realname", name.getText().toString().trim());
		params.addBodyParameter("idcardno", id_card.getText().toString().trim());
		params.addBodyParameter("domain", domin.trim());
		params.addBodyParameter("address", address.trim());
		params.addBodyParameter("danwei", school.trim());
		params.addBodyParameter("qq", qq.trim());
		params.addBodyParameter("weixin", weixin.trim());
		params.addBodyParameter("parent", parent.trim());
		params.addBodyParameter("parentcall", parentcall.trim());
		params.addBodyParameter("emergency",emergency.trim() );
		params.addBodyParameter("emergencycall", emergencycall.trim());
		// The sign is the MD5 of "time=<t>&key=<API_KEY>" over the same time value, so the profile
		// fields themselves are not covered by it.
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter(
				"sign",
				MD5Utils.getMd5Value("time="
						+ MD5Utils.Time(Time) + "&key="
						+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.renzhengok, params, true,
				new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				CartData fromJson=gson.fromJson(result,new TypeToken<CartData>() {
				}.getType());
				String status=fromJson.getStatus();
				// "idcardnofailed" reports a duplicate ID card and "failed" a generic failure; any
				// other status, including null, counts as success and closes the screen.
				if("idcardnofailed".equals(status)){
					Utils.newInstance().showToast(context, "身份证号已存在，请与客服联系！");
				}else if("failed".equals(status)){
					Utils.newInstance().showToast(context, "提交失败");
				}else{
				Utils.newInstance().showToast(context, "提交成功");
				finish();
				}
				
			}
			@Override
			public void onFailure(HttpException exception,
					String errMsg) {
			}
		});
	
		
	
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("实名认证", "",
				null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		name = (EditText) findViewById(R.id.certifyed_name);
		id_card = (EditText) findViewById(R.id.certifyed_id_card);
		status = (TextView) findViewById(R.id.certifyed_status);
		Protocol = (TextView) findViewById(R.id.Protocol);
		Protocol.setOnClickListener(this);
		commitBtn = (Button) findViewById(R.id.certifyed_commit_commit_btn);
		commitBtn.setOnClickListener(this);
		relation = (LinearLayout) findViewById(R.id.renzhen_relation);
		relation.setOnClickListener(this);
		contact = (LinearLayout) findViewById(R.id.renzhen_relation2);
		contact.setOnClickListener(this);
		phone = (LinearLayout) findViewById(R.id.renzhen_phone);
		phone.setOnClickListener(this);
		status_one = (TextView) findViewById(R.id.status_one);
		status_two = (TextView) findViewById(R.id.status_two);
		status_three = (TextView) findViewById(R.id.status_three);
		status_one.setText("未提交");
		status_one.setTextColor(context.getResources().getColor(R.color.gray));
		status_two.setText("未提交");
		status_two.setTextColor(context.getResources().getColor(R.color.gray));
		status_three.setText("未提交");
		status_three.setTextColor(context.getResources().getColor(R.color.gray));
	}
	private void requestDataChek() {
	}

	@Override
	public void setData() {
		// Non-cancelable notice shown when the record is already under review; its only button
		// dismisses the dialog and closes the activity, so the form cannot be resubmitted from
		// here.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setMessage("您的资料正在审核中，请耐心等候");
		builder.setTitle("温馨提示");
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	public void requestData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userID", userData.getID());
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign",
				MD5Utils.getMd5Value("time=" + MD5Utils.Time(Time) + "&key=" + MD5Utils.API_KEY));
		// Unlike the submit request, this passes false as the third doRequest argument; the
		// response fills both the visible fields and the cached strings that the sub-screens and
		// requestFinish use.
		httpHelp.doRequest(HttpHelp.ApproveInfo, params, false, new HttpHelp.HttpHelpCallBack() {
			@Override
			public void onSuccess(String result) {
				Gson gson = GsonHelp.newInstance();
				fromJson = gson.fromJson(result, new TypeToken<ApproveInfo>() {
				}.getType());
				domin = fromJson.getDomain();
				school = fromJson.getDanwei();
				qq = fromJson.getQq();
				weixin = fromJson.getWeixin();
				address=fromJson.getAddress();
				parent=fromJson.getParent();
				parentcall=fromJson.getParentcall();
				emergency=fromJson.getEmergency();
				emergencycall=fromJson.getEmergencycall();
				name.setText(fromJson.getRealname());
				id_card.setText(fromJson.getIdcardno());

				// Status "1" means not verified, "3" rejected, "2" submitted (shows the review
				// dialog) and "4" verified (shows a dialog and exits); any other value leaves the
				// status text as laid out.
				if (fromJson.getStatus().equals("1")) {
					status.setText("未认证");
				} else if(fromJson.getStatus().equals("3")) {
					status.setText("驳回申请");
				}
				else if(fromJson.getStatus().equals("2")) {
					status.setText("已提交");
					setData();
				}
				else if(fromJson.getStatus().equals("4")) {
					status.setText("已认证");
					AlertDialog.Builder builder=new AlertDialog.Builder(context);
					builder.setMessage("你已经是认证会员，请退出当前账号，重新登录");
					builder.setTitle("温馨提示");
					builder.setCancelable(false);
					builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.create().show();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errMsg) {
			}
		});

	}

	@Override
	public void showFragment(Fragment fragment) {

	}

	// request codes: 1 contact info, 2 emergency contacts, 3 images
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only whether data is null decides the outcome; resultCode is ignored. A screen left
		// without setResult comes back with null data and resets its flag and label to not
		// submitted.
		switch (requestCode) {
		case 1:
			if (data != null) {
				status_one.setText("已提交");
				status_one.setTextColor(context.getResources().getColor(R.color.red));
				// These StorageData values were written by CertifyedActivity just before it
				// finished.
				weixin=StorageData.WENXIN;
				qq=StorageData.QQ;
				school=StorageData.SCHOOL;
				domin=StorageData.CITY;
				one=true;
			}else{
				one=false;
				status_one.setText("未提交");
				status_one.setTextColor(context.getResources().getColor(R.color.gray));
			}
			break;
		case 2:
			if (data != null) {
				status_two.setText("已提交");
				status_two.setTextColor(context.getResources().getColor(R.color.red));
				// Besides the contact names and phones, this case also refreshes address from
				// StorageData.ADDRESS.
				parent=StorageData.PARENT_NAME;
				parentcall=StorageData.PARENT_PHONE;
				emergency=StorageData.FRIEND_NAME;
				emergencycall=StorageData.FRIEND_PHONE;
				address=StorageData.ADDRESS;
				two=true;
			}else{
				two=false;
				status_two.setText("未提交");
				status_two.setTextColor(context.getResources().getColor(R.color.gray));
			}
			break;
		case 3:
			if (data != null) {
				// The label shows the "status" extra returned by CertifyedInfoActivity instead of
				// a fixed text.
				status_three.setText(data.getStringExtra("status"));
				status_three.setTextColor(context.getResources().getColor(R.color.red));
				three=true;
			}else{
				three=false;
				status_three.setText("未提交");
				status_three.setTextColor(context.getResources().getColor(R.color.gray));
			}
			break;

		default:
			break;
		}
	}

	

}

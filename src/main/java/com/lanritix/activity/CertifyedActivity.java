/*
 * Collects the contact fields school, Phone, weixin, qq, city (domin) and address, prefilled from
 * the launching Intent's extras and from the stored user's name. On confirm, every field is copied
 * into static StorageData fields. If the required ones are filled, it returns result code 1 with
 * extra status=ok and finishes; otherwise a toast asks for the form to be completed.
 * CertifyedCommitActivity then reads the values back from StorageData rather than from the result
 * Intent.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.StorageData;
import com.lanritix.model.base.UserData;
import com.lanritix.support.customview.PopWindowWheelTime;
import com.lanritix.work.support.customview.CustomChooseImage;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class CertifyedActivity extends ParentFragmentActivity {
	private EditText School;
	private EditText Phone;
	private TextView domin;
	private ImageView img2;
	private TextView apply;
	private TitleTextFragment titleTextFragment;
	private View backgroundView;
	private Intent info;
	private String picPath1;
	private HttpHelp httpHelp;
	private CustomChooseImage customChooseImage;
	private PopWindowWheelTime popWindow;
	private UserData userData;
	private EditText weixin;
	private EditText qq;
	private EditText address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.certifyed1_layout);
		context = this;
		userData = UserData.saveGetUserData(context);
		info = getIntent();
		initView();

	}


	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certifyed_domin:
			// The city is picked from a PopWindowWheelTime dropped down under the domin view,
			// which that popup was given as its target.
			popWindow.showAsDropDown(v);
			break;

		case R.id.certifyed_ok:
			// StorageData is written before validation, so a rejected attempt still overwrites the
			// stored values.
			StorageData.SCHOOL = School.getText().toString();
			StorageData.PHONE = Phone.getText().toString();
			StorageData.WENXIN = weixin.getText().toString();
			StorageData.QQ = qq.getText().toString();
			StorageData.CITY = domin.getText().toString();
			StorageData.ADDRESS=address.getText().toString();
			// Phone is not part of this check, so an empty phone still passes.
			if (!TextUtils.isEmpty(StorageData.ADDRESS)&&
				!TextUtils.isEmpty(StorageData.SCHOOL)
					&& !TextUtils.isEmpty(StorageData.WENXIN)
					&& !TextUtils.isEmpty(StorageData.QQ)
					&& !TextUtils.isEmpty(StorageData.CITY)) {
				Intent intent = new Intent();
				intent.putExtra("status", "ok");
				// Any non-null result Intent is what makes CertifyedCommitActivity mark the
				// contact section as submitted; the extra's value is not read there.
				setResult(1, intent);
				finish();

			} else {
				Utils.newInstance().showToast(context, "请将信息填写完整");
			}

			break;

		default:
			break;

		}
	}


	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("基本信息", "",
				null);
		addFragment(titleTextFragment, R.id.title_fragment_content);

		School = (EditText) findViewById(R.id.certifyed_school);
		Phone = (EditText) findViewById(R.id.certifyed_phone);
		weixin=(EditText) findViewById(R.id.certifyed_weixin1);
		qq=(EditText)findViewById(R.id.certifyed_qq1);
		address=(EditText) findViewById(R.id.certifyed_address);
		domin = (TextView) findViewById(R.id.certifyed_domin);
		apply = (TextView) findViewById(R.id.certifyed_ok);
		backgroundView = findViewById(R.id.certifyed_popBackground);
		domin.setOnClickListener(this);
		apply.setOnClickListener(this);
		// These extras are put by CertifyedCommitActivity from the values cached after its last
		// server fetch.
		address.setText(info.getStringExtra("address"));
		School.setText(info.getStringExtra("school"));
		qq.setText(info.getStringExtra("qq"));
		weixin.setText(info.getStringExtra("weixin"));
		domin.setText(info.getStringExtra("domin"));
		// Phone comes from the stored user's username, not from an extra.
		Phone.setText(userData.getUsername());
		// Built only after domin and backgroundView are looked up, since the popup takes both
		// along with this activity.
		popWindow = new PopWindowWheelTime(domin, backgroundView, context, this);
	}

	@Override
	public void setData() {
	}

	@Override
	public void requestData() {
		

	}

	

	@Override
	public void showFragment(Fragment fragment) {

	}

	
}

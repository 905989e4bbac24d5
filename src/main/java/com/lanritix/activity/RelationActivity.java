/*
 * Emergency-contact form. The parent and friend names are prefilled from the intent, and on
 * confirm all four fields are copied into static StorageData fields shared with the caller. Only
 * when all four are non-empty does it return result code 2 with status "ok" and close.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.model.base.StorageData;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

/**
 * 紧急联系人：父母和朋友的姓名、电话写入 StorageData，再把结果交回 CertifyedCommitActivity (requestCode 2)
 */
public class RelationActivity extends ParentFragmentActivity {
	private EditText parent, parentcall, emergency, emergencycall;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_layout);
		initView();
	}

	@Override
	public void initView() {
		addFragment(new TitleTextFragment().newInstance("紧急联系人", "", null), R.id.title_fragment_content);
		parent = (EditText) findViewById(R.id.relation_parent);
		parentcall = (EditText) findViewById(R.id.relation_parentcall);
		emergency = (EditText) findViewById(R.id.relation_emergency);
		emergencycall = (EditText) findViewById(R.id.relation_emergencycall);
		// Only the names are prefilled; both phone fields start empty each time the screen opens.
		parent.setText(getIntent().getStringExtra("parent"));
		emergency.setText(getIntent().getStringExtra("emergency"));
		findViewById(R.id.relation_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The static fields are overwritten before the check, so an incomplete attempt still
		// replaces the earlier values there.
		StorageData.PARENT_NAME = parent.getText().toString();
		StorageData.PARENT_PHONE = parentcall.getText().toString();
		StorageData.FRIEND_NAME = emergency.getText().toString();
		StorageData.FRIEND_PHONE = emergencycall.getText().toString();
		if (TextUtils.isEmpty(StorageData.PARENT_NAME) || TextUtils.isEmpty(StorageData.PARENT_PHONE)
				|| TextUtils.isEmpty(StorageData.FRIEND_NAME) || TextUtils.isEmpty(StorageData.FRIEND_PHONE)) {
			Utils.newInstance().showToast(context, "请将信息填写完整");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("status", "ok");
		// The intent carries only the status flag; the contact values travel through StorageData.
		setResult(2, intent);
		finish();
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

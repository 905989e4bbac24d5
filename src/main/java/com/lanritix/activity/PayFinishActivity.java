/*
 * Payment-complete screen with a scratch card and three entry points that each open
 * OrderDetailActivity: the title's right button, the detail row and the bottom button. The scratch
 * card can only be set up after layout, so that happens when the window gains focus rather than in
 * initView. There is no data to load or bind.
 */
package com.lanritix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.support.scratchview.ScratchTextView;
import com.lanritix.work.R;

public class PayFinishActivity extends ParentFragmentActivity {
	private Context context;
	private TitleTextFragment titleTextFragment;
	private ScratchTextView scratchTextView;
	private LinearLayout detailLayout;
	private Button detailBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_finish_layout);
		context = this;
		initView();
		setData();
	}

	@Override
	public void initView() {
		titleTextFragment = new TitleTextFragment().newInstance("支付完成",
				"查看订单", "");
		addFragment(titleTextFragment, R.id.title_fragment_content);
		
		scratchTextView = (ScratchTextView) findViewById(R.id.pay_finish_scratchTextView);
		detailLayout = (LinearLayout) findViewById(R.id.pay_finish_detail_layout);
		detailBtn = (Button) findViewById(R.id.pay_finish_btn);
		detailLayout.setOnClickListener(this);
		detailBtn.setOnClickListener(this);
		// The title's right text opens the order detail screen in the same way as the row and
		// button handled in onClick.
		titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
			
			@Override
			public void rightOnClik(String str) {
				Intent intent = new Intent(context,OrderDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The view's width and height are zero before layout, so the card is set up here, once
		// focus shows the window is drawn. It runs again on every regain of focus.
		if(hasFocus){
			scratchTextView.initScratchCard(context.getResources().getColor(R.color.blackTan), 3, 1f, scratchTextView.getWidth(), scratchTextView.getHeight());
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Both the detail row and the button lead to the same screen; any other view leaves intent
		// null, so nothing starts.
		switch ( v.getId()) {
		case R.id.pay_finish_detail_layout:
			intent = new Intent(context,OrderDetailActivity.class);
			break; 
		case R.id.pay_finish_btn:
			intent = new Intent(context,OrderDetailActivity.class);
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}
	
	@Override
	public void requestData() {
		
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
	}
}

/*
 * Shows a clickable body tile with its text and image in a LinearLayout root. newInstance stores
 * the label and drawable id as arguments, onCreate reads them back, and onCreateView inflates the
 * layout and lets initView bind and fill it. Taps on the whole tile go to an optional
 * CommonListener.
 */
package com.lanritix.fragment.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritix.work.R;

public class CommBodyTopFragment extends ChildFragment {
	
	private String titleContent=null;
	
	private int imgId=0;
	
	private LinearLayout layout;
	
	private TextView textView;
	
	private ImageView imageView;
	
	private CommonListener listener;
	
	
	/**
	 * Returns a new fragment that holds the given values; the instance it is called on is not
	 * changed.
	 */
	public CommBodyTopFragment newInstance(String titleContent,int imgId){
		CommBodyTopFragment commBodyTopFragment=new CommBodyTopFragment();
		Bundle args=new Bundle();
		args.putString("titleContent", titleContent);
		args.putInt("imgId", imgId);
		commBodyTopFragment.setArguments(args);
		return commBodyTopFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// With no arguments, titleContent stays null and imgId stays 0, so initView changes
		// neither view.
		if(bundle!=null){
			titleContent=bundle.getString("titleContent");
			imgId=bundle.getInt("imgId");
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.common_body_texttop_fra_layout, null);
		initView(view);
		return view;
	}
	
	@Override
	public void initView(View v) {
		// The cast needs the layout root to be a LinearLayout, which is also the only view given a
		// click handler here.
		layout=(LinearLayout) v;
		textView=(TextView) v.findViewById(R.id.bodywenzi);
		imageView=(ImageView) v.findViewById(R.id.bodyImg);
		if(!TextUtils.isEmpty(titleContent)){
			textView.setText(titleContent);
		}
		// An id of 0 means no image, so the layout's own drawable stays.
		if(imgId!=0){
			imageView.setImageResource(imgId);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If setChildFragmentListener was never called, taps are ignored.
				if(listener!=null){
					listener.CommonOnClick(v);
				}
			}
		});
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void requestData() {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
	}
	
	public void setChildFragmentListener(CommonListener listener){
		this.listener=listener;
	}
	
	
}

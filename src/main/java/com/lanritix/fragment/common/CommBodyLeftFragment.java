/*
 * Shows a clickable body tile with a text label and an image in a RelativeLayout root. newInstance
 * packs the label and drawable id into arguments, onCreate reads them back, and onCreateView
 * inflates the layout and hands it to initView. A tap anywhere on the tile goes to the registered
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritix.work.R;

public class CommBodyLeftFragment extends ChildFragment{
	
	private String titleContent=null;
	
	private int imgId=0;
	
	private RelativeLayout layout;
	
	private TextView textView;
	
	private ImageView imageView;
	
	private CommonListener listener;
	
	
	/**
	 * Builds a separate new fragment that carries the label and image id as arguments; the object
	 * it is called on stays unchanged.
	 */
	public CommBodyLeftFragment newInstance(String titleContent,int imgId){
		CommBodyLeftFragment commBodyLeftFragment=new CommBodyLeftFragment();
		Bundle args=new Bundle();
		args.putString("titleContent", titleContent);
		args.putInt("imgId", imgId);
		commBodyLeftFragment.setArguments(args);
		return commBodyLeftFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		// Without arguments the label stays null and the image id stays 0, so initView keeps the
		// text and image from the layout.
		if(bundle!=null){
			titleContent=bundle.getString("titleContent");
			imgId=bundle.getInt("imgId");
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.common_body_textleft_fra_layout, null);
		initView(view);
		return view;
	}
	
	@Override
	public void initView(View v) {
		// The cast needs the inflated root to be a RelativeLayout, and clicks are taken on that
		// root, not on the text or the image alone.
		layout=(RelativeLayout) v;
		textView=(TextView) v.findViewById(R.id.bodywenzi);
		imageView=(ImageView) v.findViewById(R.id.bodyImg);
		if(!TextUtils.isEmpty(titleContent)){
			textView.setText(titleContent);
		}
		if(imgId!=0){
			imageView.setImageResource(imgId);
		}
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so it may be set before or after the view is
				// built; with none set, taps do nothing.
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

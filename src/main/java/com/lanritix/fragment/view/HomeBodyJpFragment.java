/*
 * Inflates a layout of seven LinearLayout containers and, in initView, creates six titled panels
 * (four CommBodyTopFragment, two CommBodyLeftFragment). Each panel gets a title string and the
 * launcher icon, and is attached to one container by its id through the inherited addFragment. The
 * home_body_jp1_* containers form the top block and the home_body_jp2_* containers the bottom
 * block, and six of the seven containers receive a fragment. The other overrides have empty
 * bodies, so the screen does not change once it is built.
 */
package com.lanritix.fragment.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanritix.fragment.common.ChildFragment;
import com.lanritix.fragment.common.CommBodyLeftFragment;
import com.lanritix.fragment.common.CommBodyTopFragment;
import com.lanritix.work.R;

public class HomeBodyJpFragment extends ChildFragment
{

	/**
	 * Panels kept as fields after initView; the top block and the bottom-left slot use
	 * CommBodyTopFragment, and the two bottom-right slots use CommBodyLeftFragment.
	 */
	private CommBodyTopFragment topLeftFragment1;					
	private CommBodyTopFragment topRightFragment2;					
	private CommBodyTopFragment topRightFragment3;					
	private CommBodyTopFragment bottomLeftFragment1;				
	private CommBodyLeftFragment bottomRightFragment1;		
	private CommBodyLeftFragment bottomRightFragment2;
	
	private LinearLayout topLeft1;					
	private LinearLayout topRight1;					
	private LinearLayout topRight2;					
	private LinearLayout topRight3;					
	private LinearLayout bottomLeft1;				
	private LinearLayout bottomRight1;				
	private LinearLayout bottomRight2;				
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null parent, so the layout_* attributes on the layout's root element are
		// not applied from any container.
		View view=inflater.inflate(R.layout.home_body_jp_fra_layout,null);
		initView(view);
		return view;
	}

	@Override
	public void onClick(View v)
	{
		
	}

	@Override
	public void showFragment(Fragment fragment)
	{
		
	}

	@Override
	public void initView(View view)
	{
		// Container lookups; the addFragment calls below refer to the same resource ids rather
		// than to these fields.
		topLeft1=(LinearLayout) view.findViewById(R.id.home_body_jp1_left_1);
		topRight1=(LinearLayout) view.findViewById(R.id.home_body_jp1_right_1);
		topRight2=(LinearLayout) view.findViewById(R.id.home_body_jp1_right_2);
		topRight3=(LinearLayout) view.findViewById(R.id.home_body_jp1_right_3);
		bottomLeft1=(LinearLayout) view.findViewById(R.id.home_body_jp2_left_1);
		bottomRight1=(LinearLayout) view.findViewById(R.id.home_body_jp2_right_1);
		bottomRight2=(LinearLayout) view.findViewById(R.id.home_body_jp2_right_2);
		
		//创建6个需要的Fragment
		topLeftFragment1=new CommBodyTopFragment().newInstance("美味挡不住",R.drawable.ic_launcher);
		// newInstance is called on a throwaway instance, and only its return value is kept.
		topRightFragment2=new CommBodyTopFragment().newInstance("速战速决",R.drawable.ic_launcher);	
		topRightFragment3=new CommBodyTopFragment().newInstance("一饮而尽",R.drawable.ic_launcher);
		bottomLeftFragment1=new CommBodyTopFragment().newInstance("美妆护肤",R.drawable.ic_launcher);
		bottomRightFragment1=new CommBodyLeftFragment().newInstance("心中有礼",R.drawable.ic_launcher);
		bottomRightFragment2=new CommBodyLeftFragment().newInstance("生活之家",R.drawable.ic_launcher);
		
		//填充布局
		addFragment(topLeftFragment1,R.id.home_body_jp1_left_1);
		addFragment(topRightFragment2,R.id.home_body_jp1_right_2);
		addFragment(topRightFragment3,R.id.home_body_jp1_right_3);
		
		addFragment(bottomLeftFragment1,R.id.home_body_jp2_left_1);
		addFragment(bottomRightFragment1,R.id.home_body_jp2_right_1);
		addFragment(bottomRightFragment2,R.id.home_body_jp2_right_2);	
		
	}	
	
	@Override
	public void setData()
	{

	}

	@Override
	public void requestData()
	{
		
	}

}

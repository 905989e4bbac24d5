/*
 * Shows a swipeable intro of three full-page images that leads on to the home screen. initView
 * records in shared preferences that the guide has been opened, builds one inflated page per
 * drawable, and hands that list to an inner PagerAdapter. The adapter adds and removes those same
 * prebuilt views. When the last page is selected, a click listener is put on its image that opens
 * HomeActivity and finishes this activity.
 */
package com.lanritix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

import java.util.ArrayList;

public class GuideActivity extends ParentFragmentActivity {

	private ViewPager viewpager;
	private Intent intent;
	private int[] imgs;
	private ArrayList<View> allPagerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
	}

	@Override
	public void onClick(View v) {
			
	}


	@Override
	public void initView() {
		// The flag is written on open, before any page is seen, so it is set even if the user
		// leaves the guide early.
		saveState();
		imgs = new int[]{R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};
		viewpager = (ViewPager)findViewById(R.id.guide_viewpager);
		initViewPager();
	}

	@Override
	public void setData() {
		
	}

	@Override
	public void requestData() {
	
	}
	
	private void initViewPager(){
		// Drops any earlier page list, so a repeat call rebuilds the pages from imgs.
		if(allPagerView!=null)
		{
			allPagerView.clear();
			allPagerView = null;
		}
		allPagerView = new ArrayList<View>();
		for(int i = 0; i < imgs.length; i++ ){
			View view = LayoutInflater.from(this).inflate(R.layout.activity_body_viewpager_item,null);
			ImageView imageView = (ImageView)view.findViewById(R.id.viewPager_item);
			// Set as the background, so the drawable is stretched to the view's size.
			imageView.setBackgroundResource(imgs[i]);
			allPagerView.add(view);
		}
		viewpager.setAdapter(new myPagerAdapter());
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				viewPagerOnClick(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}

	@Override
	public void showFragment(Fragment fragment) {
		
		
	}

	@SuppressWarnings("deprecation")
	class myPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// The count follows the prebuilt list, so there is one page per entry in imgs.
			return allPagerView == null ? 0 : allPagerView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {			
			return view == (View)obj;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are never re-created: the same prebuilt view is added back on each instantiate
			// and removed again in destroyItem.
			View view = allPagerView.get(position);
			((ViewPager)container).addView(view,0);
			return view;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View)object);
			
		}
	}
	private void viewPagerOnClick(int position){
		// Only the last index gets the listener (2 for three images), so taps on earlier pages do
		// nothing. Selecting the last page again sets a fresh listener on the same view.
		if(position == imgs.length - 1){
			ImageView view = (ImageView)allPagerView.get(position).findViewById(R.id.viewPager_item);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					intent = new Intent(context,HomeActivity.class);
					startActivity(intent);
					finish();
					
				}
			});
		
		}
		
	}
	
	private void saveState(){
		SharedPreferences.Editor editor = Utils.newInstance().saveData(context, "saveGuideStateFile");
		// commit writes the change before returning; the value 1 is stored under
		// saveGuideStateData in the saveGuideStateFile preferences.
		editor.putInt("saveGuideStateData", 1);
		editor.commit();
	}
}

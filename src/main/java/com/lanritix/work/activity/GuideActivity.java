/*
 * Shows a pager of three bundled guide images and records in shared preferences that the guide was
 * shown as soon as the screen is built. The page views are built once into allPagerView and served
 * by the inner adapter. Selecting the last page attaches a click listener to its image, and that
 * listener opens MainActivity with type 0 and closes the guide.
 */
package com.lanritix.work.activity;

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

import com.lanritix.work.R;
import com.lanritix.work.fragment.common.ParentFragmentActivity;
import com.lanritix.utils.Utils;

import java.util.ArrayList;

// 引导页
public class GuideActivity extends ParentFragmentActivity {
    private ViewPager viewpager;
    private ArrayList<View> allPagerView;
    /**
     * The array order sets the page order, and its length decides which page counts as the last.
     */
    private int[] imgs;
    /**
     * This class declares its own intent field rather than using one from the parent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    @Override
    public void initView() {
        // The flag is saved before any page is shown, so it is recorded even if the user leaves
        // without finishing the guide.
        saveState();
        imgs = new int[] {
                R.mipmap.guide_1, 
                R.mipmap.guide_2,
                R.mipmap.guide_3 };
        viewpager = (ViewPager) findViewById(R.id.guide_viewpager);
        initViewPager();
    }

    private void initViewPager() {
        if (allPagerView != null) {
            allPagerView.clear();
            allPagerView = null;
        }
        allPagerView = new ArrayList<View>();

        for (int i = 0; i < imgs.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.activity_body_viewpager_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.viewPager_item);
            // Images are set as view backgrounds from local resources, so nothing is loaded over
            // the network.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void setData() {
    }


    @Override
    public void requestData(boolean isDialog) {
    }


    private void viewPagerOnClick(int position) {
        // With three images, only position 2 qualifies. Selecting it again sets a new listener
        // that replaces the previous one.
        if (position==imgs.length-1) {
            ImageView imageView=(ImageView) allPagerView.get(position).findViewById(R.id.viewPager_item);
            imageView.setOnClickListener(new View.OnClickListener() {          
                @Override
                public void onClick(View v) {
                    intent=new Intent(context,MainActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void showFragment(Fragment framgent) {

    }

    class myPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports zero pages while the list is null, so the pager never asks for a missing
            // page.
            return (allPagerView == null) ? 0 : allPagerView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = allPagerView.get(position);
            ViewPager viewPager = (ViewPager) container;
            // The same prebuilt View object is added back each time the page is instantiated. The
            // pager matches it to its item through isViewFromObject.
            viewPager.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // The view is only detached from the container. allPagerView keeps it, so
            // instantiateItem can re-add it later.
            container.removeView((View) object);
        }
    }
    private void saveState() {
        // Utils.saveData supplies an editor for the named preferences file. commit writes
        // synchronously before the guide continues.
        SharedPreferences.Editor editor = Utils.saveData(context,
                "saveGuideStateFile");
        editor.putInt("saveGuideStateData", 1);
        editor.commit();
    }
}

/*
 * Pages through images whose addresses come in the "list" string list extra. An inline
 * PagerAdapter builds one ImageView per page on demand, loads it through BitmapHelp and makes a
 * tap finish the screen. After the adapter is set, the pager jumps to the "position" extra.
 */
package com.lanritix.ywd.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanritix.http.BitmapHelp;
import com.lanritix.work.R;

import java.util.List;

/**
 * 看大图：extra "list" 是图片地址的列表，"position" 是先显示的一张 (默认第一张)；左右滑动翻看，点图片关闭
 */
public class ShowPicActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpic_layout);
		final List<String> list = getIntent().getStringArrayListExtra("list");
		ViewPager pager = (ViewPager) findViewById(R.id.showpic_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is keyed by its view itself, because instantiateItem returns the
				// ImageView it added, so an identity check matches them.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView img = new ImageView(ShowPicActivity.this);
				BitmapHelp.newInstance(ShowPicActivity.this).display(img, list.get(position));
				img.setOnClickListener(v -> finish());
				// The view must be added to the container and also returned, since destroyItem
				// later removes that same object when the pager drops the page.
				container.addView(img);
				return img;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter, so the index refers to a page that exists; with no extra it is 0,
		// the first image.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}

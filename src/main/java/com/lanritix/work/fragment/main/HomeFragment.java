/*
 * Shows the home screen: a header with a notice bar, five shortcut icons, an optional row of five
 * pictures and an image slider, above a paged list of products. onCreateView builds the views,
 * then sends two requests through the inherited httpHelp. requestData fetches one page of products
 * into dataList. requestLogo fetches the home answer into the data field and the icon, slider and
 * picture lists, then calls setData to fill the header. Header taps open web pages or activities
 * using those lists, so most of them only work once the home answer has arrived; pull-to-refresh
 * and load-more change page and call requestData again.
 */
package com.lanritix.work.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lanritix.work.R;
import com.lanritix.work.activity.SaleActivity;
import com.lanritix.work.activity.agency.VipCardActivity;
import com.lanritix.work.adapter.HomeLsitViewAdp;
import com.lanritix.work.base.UserData;
import com.lanritix.work.entity.Fives;
import com.lanritix.work.entity.Result;
import com.lanritix.work.entity.categories;
import com.lanritix.work.entity.icons;
import com.lanritix.work.entity.sliders;
import com.lanritix.work.fragment.common.ChildFragment;
import com.lanritix.work.fragment.common.TitleTextFragment;
import com.lanritix.work.httphelp.BitmapHelp;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.slidingplay.AbOnItemClickListener;
import com.lanritix.work.slidingplay.AbSlidingPlayView;
import com.lanritix.work.support.Dialog.DialogTypeOne;
import com.lanritix.utils.MD5Utils;
import com.lanritix.utils.Utils;
import com.lanritix.work.web.PublicWeb;
import com.lanritix.work.web.SaleWeb;
import com.lanritix.work.xlistview.XListView;

import java.util.ArrayList;

/**
 * 首页的fragment
 */
public class HomeFragment extends ChildFragment {
	/**
	 * Page number sent by both requests. onRefresh resets it to 1 and onLoadMore raises it, so two
	 * load-mores after a refresh ask for page 3.
	 */
	private int page = 1;
	private boolean type=true;
	/**
	 * The home answer (requestLogo), which the notice bar and setData read. An answer that does not
	 * parse is ignored.
	 */
	private Result data;
	private TitleTextFragment titleTextFragment;//标题
	private XListView ListView;//主页面listview
	private HomeLsitViewAdp homelistAdp;
	/**
	 * The adapter is given this list object at creation, so it is filled in place and never
	 * reassigned.
	 */
	private ArrayList<categories> dataList;
	private TextView TextOne,TextTwo,TextThree,TextFour,TextFive,home_title;
	private ImageView ImgOne,ImgTwo,ImgThree,ImgFour,ImgFive,home_del;
	/**
	 * Slide views handed to the slider by setData.
	 */
	private ArrayList<View> arrayList;
	/**
	 * Shortcut entries from the home answer; setData and the shortcut clicks read them by
	 * position.
	 */
	private ArrayList<icons> icondata;
	private ArrayList<sliders> sliderdata;
	private LinearLayout fiveline;
	private ImageView pic,picone,pictwo,picthree,picfour;
    private ArrayList<Fives> fiveList;//5连图的list
    private LinearLayout home_line,linefive;
    /**
     * Read once in onCreateView; the fourth shortcut uses its customer id as the login check.
     */
    private UserData userData;
    private AbSlidingPlayView viewpager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		userData = UserData.saveGetUserData(context);
		initView(view);
		// requestData passes true as isShow and requestLogo passes false; both add their fields to
		// the same inherited params, requestData first.
		requestData(true);
		requestLogo(false);
		return view;
	}
	 @SuppressLint("NewApi")
	@Override
	  public void initView(View view) {
		titleTextFragment = new TitleTextFragment().newInstance("","悦享花","","");//标题初始化
		addTitleFragment(titleTextFragment);//开启fragment
		dataList = new ArrayList<categories>();
		icondata = new ArrayList<icons>();
		sliderdata = new ArrayList<sliders>();
		fiveList= new ArrayList<Fives>();
		ListView = (XListView)view.findViewById(R.id.home_listView);//初始化主页面listview控件
		View header = View.inflate(context, R.layout.home_head_layout, null);
		// The header is added before setAdapter and is marked not selectable.
		ListView.addHeaderView(header, null, false);
		viewpager=(AbSlidingPlayView)view.findViewById(R.id.home_viewPager);	
		 ImgOne = (ImageView)view.findViewById(R.id.home_img1);
		 ImgTwo = (ImageView)view.findViewById(R.id.home_img2);
		 ImgThree = (ImageView)view.findViewById(R.id.home_img3);
		 ImgFour = (ImageView)view.findViewById(R.id.home_img4);
		 ImgFive = (ImageView)view.findViewById(R.id.home_img5);
		 TextOne = (TextView)view.findViewById(R.id.home_text1);
		 TextTwo = (TextView)view.findViewById(R.id.home_text2);
		 TextThree = (TextView)view.findViewById(R.id.home_text3);
		 TextFour = (TextView)view.findViewById(R.id.home_text4);
		 TextFive = (TextView)view.findViewById(R.id.home_text5);
		 pic = (ImageView)view.findViewById(R.id.home_pic);
		 picone = (ImageView)view.findViewById(R.id.home_pic_one);
		 pictwo = (ImageView)view.findViewById(R.id.home_pic_two);
		 picthree = (ImageView)view.findViewById(R.id.home_pic_three);
		 picfour = (ImageView)view.findViewById(R.id.home_pic_four);
		 fiveline = (LinearLayout)view.findViewById(R.id.home_five_line);
		 home_line = (LinearLayout)view.findViewById(R.id.home_line);
		 home_title = (TextView)view.findViewById(R.id.home_title);
		 home_del = (ImageView)view.findViewById(R.id.home_cancels);
		 linefive = (LinearLayout)view.findViewById(R.id.home_fiveline);
		 // The fragment itself listens to the notice bar, its close button, the five icons and the
		 // five pictures; onClick tells them apart by view id.
		 home_del.setOnClickListener(this);
		 home_line.setOnClickListener(this);
		 ImgOne.setOnClickListener(this);
		 ImgTwo.setOnClickListener(this);
		 ImgThree.setOnClickListener(this);
		 ImgFour.setOnClickListener(this);
		 ImgFive.setOnClickListener(this);
		 picone.setOnClickListener(this);
		 pictwo.setOnClickListener(this);
		 picthree.setOnClickListener(this);
		 picfour.setOnClickListener(this);
		 pic.setOnClickListener(this);
		
		//产品列表
		homelistAdp = new HomeLsitViewAdp(context, dataList);
		ListView.setAdapter(homelistAdp);
		ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(context, SaleActivity.class);
				// The offset of 2 turns a list position into a dataList index, so position 2 opens
				// dataList.get(0). The two headers above it are not selectable, so a tap on them
				// does not come here.
				intent.putExtra("id", dataList.get(position-2).getId());
				startActivity(intent);
			}
		});
		ListView.setPullLoadEnable(true);
		ListView.setPullRefreshEnable(true);
		ListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing first makes the first-page answer replace the list, since onSuccess
				// only appends.
				dataList.clear();
				page = 1;
				requestData(false);
				// stopRefresh runs as soon as doRequest returns, not from the callback; the same
				// holds for stopLoadMore.
				ListView.stopRefresh();
			}
			@Override
			public void onLoadMore() {
				// The page is raised before the request, so the answer is appended after the
				// current items; after a last-page answer (code 9998) page stays raised.
				page++;
				requestData(false);
				ListView.stopLoadMore();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_line:
			Intent intent = new Intent(context,PublicWeb.class);
			intent.putExtra("title", "活动");
			// The announcement link is taken from the home answer.
			intent.putExtra("url", data.getGonggao().getUrl());
			startActivity(intent);
			break;
		// Hides the notice bar only until the next setData with a non-empty title shows it again.
		case R.id.home_cancels:
			home_line.setVisibility(View.GONE);
			break;
		case R.id.home_img1:
			// The check only tells whether any icon has arrived; index 0 is then read.
			if (icondata == null || icondata.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", icondata.get(0).getUrl());
			this.intent.putExtra("title", icondata.get(0).getName());
			startActivity(this.intent);
			break;
		case R.id.home_img2:
			// Only the non-empty check guards index 1, so this relies on the home answer carrying
			// at least two icons; the third shortcut likewise needs three.
			if (icondata == null || icondata.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", icondata.get(1).getUrl());
			this.intent.putExtra("title", icondata.get(1).getName());
			startActivity(this.intent);
			break;
		case R.id.home_img3:
			if (icondata == null || icondata.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", icondata.get(2).getUrl());
			this.intent.putExtra("title", icondata.get(2).getName());
			startActivity(this.intent);
			break;
		case R.id.home_img4:
			// A non-empty customer id counts as logged in. Otherwise a one-button dialog asks the
			// user to log in, and its OK handler only calls dissmiss, which is empty.
			if (!userData.getCustomer_id().isEmpty()) {
				this.intent = new Intent(this.context, VipCardActivity.class);
				startActivity(this.intent);
			} else {
				new DialogTypeOne(context, "请先登陆", "确定", new DialogTypeOne.DialogListener() {
					@Override
					public void okClick() {
						dissmiss();
					}
					@Override
					public void dissmiss() {
						
					}
				});
			}
			break;
		case R.id.home_img5:
			// Opens a fixed address in whatever app handles ACTION_VIEW for it, outside this app.
			String url = "http://www.pgyer.com/ywallet";
			Intent intent1 =new Intent("android.intent.action.VIEW");  
			Uri uri=Uri.parse(url);  
			intent1.setData(uri);  
			startActivity(intent1);
			break;
		case R.id.home_pic:
			// The five pictures map to fiveList positions 0 to 4 in the order pic, picone, pictwo,
			// picthree, picfour, each guarded only by the non-empty check.
			if (fiveList == null || fiveList.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", fiveList.get(0).getUrl());
			this.intent.putExtra("title", fiveList.get(0).getTitle());
			startActivity(this.intent);
			break;
		case R.id.home_pic_one:
			if (fiveList == null || fiveList.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", fiveList.get(1).getUrl());
			this.intent.putExtra("title", fiveList.get(1).getTitle());
			startActivity(this.intent);
			break;
		case R.id.home_pic_two:
			if (fiveList == null || fiveList.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", fiveList.get(2).getUrl());
			this.intent.putExtra("title", fiveList.get(2).getTitle());
			startActivity(this.intent);
			break;
		case R.id.home_pic_three:
			if (fiveList == null || fiveList.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", fiveList.get(3).getUrl());
			this.intent.putExtra("title", fiveList.get(3).getTitle());
			startActivity(this.intent);
			break;
		case R.id.home_pic_four:
			if (fiveList == null || fiveList.size() == 0) {
				Utils.showToast(context,"数据加载中");
				return;
			}
			this.intent = new Intent(context, SaleWeb.class);
			this.intent.putExtra("url", fiveList.get(4).getUrl());
			this.intent.putExtra("title", fiveList.get(4).getTitle());
			startActivity(this.intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void setData() {
	  // Needs data and its gonggao part to be set, which holds when requestLogo calls this after a
	  // code-1 answer.
	  if (data.getGonggao().getTitle().isEmpty()) {
		 home_line.setVisibility(View.GONE);  
	  }else {
		 home_line.setVisibility(View.VISIBLE);  
		 home_title.setText(data.getGonggao().getTitle());
	    }
	    // The row is shown only when pictures exist and isFiveOpen is 1; isFiveOpen 0 hides it
	    // even with five pictures. A shown row reads indices 0 to 4, so it needs at least five
	    // entries.
	    if (fiveList.size()>0&&data.getIsFiveOpen() == 1) {
	    	fiveline.setVisibility(View.VISIBLE);
			pic(pic, fiveList.get(0).getImg());
			pic(picone, fiveList.get(1).getImg());
			pic(pictwo, fiveList.get(2).getImg());
			pic(picthree, fiveList.get(3).getImg());
			pic(picfour, fiveList.get(4).getImg());
		}else {
			fiveline.setVisibility(View.GONE);
		}
		linefive.setVisibility(View.VISIBLE);
		// Icons fill the five shortcuts by position, so the home answer must carry at least five.
		// icondata is only appended to, so after a second answer positions 0 to 4 still hold the
		// first answer's icons.
		bitmapUtils.display(ImgOne, icondata.get(0).getImg());
		TextOne.setText(icondata.get(0).getName());
		bitmapUtils.display(ImgTwo, icondata.get(1).getImg());
		TextTwo.setText(icondata.get(1).getName());
		bitmapUtils.display(ImgThree, icondata.get(2).getImg());
		TextThree.setText(icondata.get(2).getName());
		bitmapUtils.display(ImgFour, icondata.get(3).getImg());
		TextFour.setText(icondata.get(3).getName());
		bitmapUtils.display(ImgFive, icondata.get(4).getImg());
		TextFive.setText(icondata.get(4).getName());
		// The old slide list is emptied before a new one is built; each slide is an ImageView
		// stretched to fit and loaded by its own BitmapUtils from BitmapHelp.
		if (arrayList!=null) {
			arrayList.clear();
		}
		arrayList = new ArrayList<View>();
		for (int i = 0; i < sliderdata.size(); i++) {
			ImageView imageView = new ImageView(context);
		    BitmapUtils bitmautils = BitmapHelp.newInstance(context);
		    bitmautils.display(imageView, sliderdata.get(i).getImg());
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    arrayList.add(imageView);
		}
		// Slides keep the answer's order; the play type and sleep time of 4000 are set after
		// startPlay.
		viewpager.addViews(arrayList);
		//开始轮播
		viewpager.startPlay();
		//设置轮播方式
		viewpager.setPlayType(1);
		//设置轮播的间隔时间
		viewpager.setSleepTime(4000);
		// Taps on slides are received but do nothing.
		viewpager.setOnItemClickListener(new AbOnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(int position) {
				
			}
		});
	}
	@Override
	public void showFragment(Fragment fragment) {

	}

	@Override
	public void requestData(boolean isShow) {
		// The sign is the MD5 value of the text time=<t>&key=<API_KEY>, where t comes from a
		// second MD5Utils.Time(Time) call, separate from the one for the time field.
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" +MD5Utils.Time(Time)+"&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.category, params, isShow, "拼命加载中。。。",
				   new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("dataList",dataList.size()+"小");
						Log.e("TAG", result);
						Result data = null; // the list's answer; the field keeps the home answer
						// A body that does not parse, or parses to null, is dropped without
						// notice; failures reach only the empty onFailure.
						try {
							data = gson.fromJson(result,Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						// Code 1 appends this page's categories and refreshes the adapter; code
						// 9998 means no more pages and adds nothing; other codes change nothing.
						if (data.getCode() == 1) {
							dataList.addAll(data.getCategories());
							homelistAdp.notifyDataSetChanged();
							Log.e("dataList",dataList.size()+"大");
						} 
						
						if(data.getCode() == 9998){
							Utils.showToast(context, "已经是最后一页了");
						}
						
					}
					@Override
					public void onFailure(HttpException error, String errMsg) {
						
					}
				});
	}
	/**
	 * Fetches the home answer with the same page, time and sign fields; code 1 appends icons,
	 * sliders and pictures and calls setData, any other code shows a toast asking for a refresh.
	 */
	private void requestLogo(boolean isShow) {
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("time", MD5Utils.Time(Time));
		params.addBodyParameter("sign", MD5Utils.getMd5Value("time=" +MD5Utils.Time(Time)+"&key="+ MD5Utils.API_KEY));
		httpHelp.doRequest(HttpHelp.home, params, isShow, "拼命加载中。。。",
				   new HttpHelp.HttpHelpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.e("TAGdd", result);
						try {
							// Unlike requestData, the parse result goes into the field, even when
							// its code is not 1, so onClick and setData read the latest answer.
							data = gson.fromJson(result,Result.class);
						} catch (Exception e) {
							return;
						}
						if (data == null) {
							return;
						}
						if (data.getCode() == 1) {
							icondata.addAll(data.getIcons());
							sliderdata.addAll(data.getSliders());
							fiveList.addAll(data.getFives());
							setData();
						} else {
							Utils.showToast(context, "网络错误，请刷新一下");
						}
						
					}
					@Override
					public void onFailure(HttpException error, String errMsg) {
						
					}
				});
	}
	/**
	 * Loads url into v through bitmapUtils; a completed load sets the bitmap only if it is
	 * non-null, and a failed load shows the default drawable.
	 */
	private void pic(ImageView v,String url){
		bitmapUtils.display(v, url, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadCompleted(ImageView imageView,
					String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				if(bitmap!=null)
					imageView.setImageBitmap(bitmap);

			}

			@Override
			public void onLoadFailed(ImageView imageView, String uri,
					Drawable drawable) {

				imageView.setImageResource(R.drawable.defalut);
			}
		});
	}

}

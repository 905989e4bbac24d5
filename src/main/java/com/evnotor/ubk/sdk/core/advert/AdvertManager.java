/*
 * Manages advertising: it keeps an app recommendation list from the server and shows ads from it
 * as banners, full-screen activities, notifications or an H5 page. showAd is the entry point and
 * picks between showing a stored ad entry and first fetching a new list, depending on mode and a
 * request-rate window kept in mLastReqTime. Each list response is parsed into the shared
 * mAppRecommendInfo under its lock, and on success the raw body is handed to
 * com.evnotor.ubk.sdk.b.a.a. Lookups read entry mAppIdx of that list, and the show paths either
 * load the ad image first or hop onto the UI thread before building views, activities or
 * notifications.
 */
package com.evnotor.ubk.sdk.core.advert;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evnotor.ubk.sdk.a.b;
import com.evnotor.ubk.sdk.api.AdRequest;
import com.evnotor.ubk.sdk.b.d;
import com.evnotor.ubk.sdk.b.e;
import com.evnotor.ubk.sdk.b.i;
import com.evnotor.ubk.sdk.b.j;
import com.evnotor.ubk.sdk.b.k;
import com.evnotor.ubk.sdk.b.l;
import com.evnotor.ubk.sdk.b.m_2;
import com.evnotor.ubk.sdk.b.n;
import com.evnotor.ubk.sdk.b.p;
import com.evnotor.ubk.sdk.base.net.IHttpResponse;
import com.evnotor.ubk.sdk.base.net.VolleyQueue;
import com.evnotor.ubk.sdk.base.net.volley.Response$ErrorListener;
import com.evnotor.ubk.sdk.base.net.volley.Response$Listener;
import com.evnotor.ubk.sdk.base.net.volley.VolleyError;
import com.evnotor.ubk.sdk.base.net.volley.a.a;
import com.evnotor.ubk.sdk.base.net.volley.toolbox.ImageLoader;
import com.evnotor.ubk.sdk.core.AdContext;
import com.evnotor.ubk.sdk.core.IBaseModel;
import com.evnotor.ubk.sdk.core.bean.AdInfoBean;
import com.evnotor.ubk.sdk.core.bean.AppAdInfoBean;
import com.evnotor.ubk.sdk.core.bean.AppRecommendInfoBean;
import com.evnotor.ubk.sdk.core.bean.BaseResponseHeader;
import com.evnotor.ubk.sdk.ui.component.AdBannerLayout;
import com.evnotor.ubk.sdk.ui.component.AdDownActivity;
import com.evnotor.ubk.sdk.ui.component.AdScreenActivity;
import com.evnotor.ubk.sdk.ui.component.BaseH5Activity;

import java.util.Iterator;
import java.util.List;

public class AdvertManager implements IBaseModel{

	public static final String TAG = "AdvertManager";

	private static AdvertManager sInstance = null;
	        
	AdContext mAdContext;
	AppRecommendInfoBean mAppRecommendInfo;
	
	/**
	 * Time of the last list request or response in milliseconds; 0 means no request yet, which
	 * isReqAllowed treats as allowed.
	 */
	long mLastReqTime = 0;
	/**
	 * Index of the app entry in the recommendation list that both ad lookups read.
	 */
	private int mAppIdx = 0;
	
    private ImageLoader mImageLoader = null;
    private a lruImgCache = null;
	
	/**
	 * Banner currently attached by this manager; it is recycled before a new one replaces it.
	 */
	AdBannerLayout mAdBanner = null;
	         
	public a getLruImgCache() {
		return lruImgCache;
	}
	
	public void setLruImgCache(a lruImgCache) {
		this.lruImgCache = lruImgCache;
	}
	
	/**
	 * lruImgCache is built from the application context and backs mImageLoader, which every banner
	 * gets.
	 */
	private AdvertManager(AdContext ctx) {
		mAdContext = ctx;
		mAppRecommendInfo = new AppRecommendInfoBean();
		lruImgCache = a.a(mAdContext
				.getAppContext());
		mImageLoader = new ImageLoader(VolleyQueue.getQueue(), lruImgCache);
	}

	/**
	 * Double-checked lazy singleton; ctx is used only by the first call, and later calls return
	 * the existing instance whatever context they pass.
	 */
	public static AdvertManager  getInstance(AdContext ctx) {
		if (sInstance == null) {
			synchronized(AdvertManager.class) {
				if (sInstance == null) {
					sInstance = new AdvertManager(ctx);
				}
			}
		}
		return sInstance;
	}

	@Override
	public boolean initialize() {
		// Does nothing unless a device id is set; when com.evnotor.ubk.sdk.b.a.a gives an empty
		// string the list is requested without showing an ad, otherwise that string is parsed as a
		// full response. Always returns true.
		if (mAdContext.getDeviceId() != 0) {
			String rspdata = com.evnotor.ubk.sdk.b.a.a(mAdContext.getAppContext());
			if (TextUtils.isEmpty(rspdata)) {
				asyncReqGetAppListAndShowAd(null, false);
			} else {
				BaseResponseHeader rsp = new BaseResponseHeader();
				if (rsp.fetchFrom(rspdata)) {
					parseAppRecommendList(rsp.getData());
				}
			}
		}

		l.b(TAG, "AdvertManager initialize devid=" + mAdContext.getDeviceId() + " OK");
		return true;
	}
	
	@Override
	public void release() {
		
	}
	
	/**
	 * Returns false without touching mAppRecommendInfo when body is empty; otherwise parses under
	 * the bean's lock so it does not race with other parses.
	 */
	final boolean parseAppRecommendList(String body) {
		if (!TextUtils.isEmpty(body)) {
			synchronized (mAppRecommendInfo) {
				return mAppRecommendInfo.fetchFrom(body);
			}
		}
		return false;
	}
	
	private void asyncGetAppRecommendList(IHttpResponse listener) {
		// Stamped before the request is sent, so isReqAllowed blocks repeat calls while this one
		// is in flight; the callbacks stamp it again so the window counts from the answer.
		mLastReqTime = System.currentTimeMillis();
		i.a(mAdContext.getAppContext(), 
				mAppRecommendInfo.getTimestamp(), listener);
	}
	
	/**
	 * req may be null only when isShowAd is false, since doShowAd reads req immediately.
	 */
	private void asyncReqGetAppListAndShowAd(final AdRequest req, final boolean isShowAd) {
		asyncGetAppRecommendList(new IHttpResponse() {

			@Override
			public void onFail(int errcode) {
				mLastReqTime = System.currentTimeMillis();
				l.a(TAG, 
						"doGetAppRecommendList errorCode=" + errcode);
			}

			@Override
			public void onSuccess(String body) {
				mLastReqTime = System.currentTimeMillis();

				l.b(TAG, 
						"doGetAppRecommendList length=" + body.length());
				BaseResponseHeader rsp = new BaseResponseHeader();
				if (rsp.fetchFrom(body)) {
					int retcode = k.a(rsp.getRetcode());
					l.b(TAG, 
							"doGetAppRecommendList code=" + retcode + 
							" errmsg=" + rsp.getErrmsg());
					if (retcode == AdConst.ErrorCode.RESULT_OK) {
						// An OK response with no data clears the stored list so stale ads stop
						// showing, and the body is still passed on; a data block that fails to
						// parse is not passed on.
						if (rsp.getData() == null) {
							if (mAppRecommendInfo.getApplist() != null
									&& mAppRecommendInfo.getApplist().size() > 0) {
								mAppRecommendInfo.getApplist().clear();
							}
							com.evnotor.ubk.sdk.b.a.a(mAdContext.getAppContext(), 
									body);
						} else if (parseAppRecommendList(rsp.getData())) {
							com.evnotor.ubk.sdk.b.a.a(mAdContext.getAppContext(), 
									body);
						}
						// Runs after either branch, so a failed parse still shows an ad from
						// whatever list was already in memory.
						if (isShowAd) {
							doShowAd(req, null);
						}
					} else if (retcode == AdConst.ErrorCode.RESULT_DEV_NO_ERROR){
						mAdContext.reqRegisteDev();
					}
				}
			}
			
		});
	}
	
	/**
	 * When adinfo is null the first entry matching the type is used, without the download-URL
	 * check isAdResExist applies. Types 1 banner, 2 and 5 full-screen activity, 3 notification, 4
	 * H5; any other type, or an empty ad URL, shows nothing.
	 */
	final void doShowAd(AdRequest req, AdInfoBean adinfo) {

		l.b(TAG, 
				"doShowAd type=" + req.getType() + " tag=" + req.getAdTag());
		if (adinfo == null) {
			adinfo = findAdByType(req.getType());
		}
		if (adinfo != null && !TextUtils.isEmpty(adinfo.getAd_url())) {
			l.b(TAG, 
					"doShowAd adInfo hits");
			switch (req.getType()) {
			case 1:
				showAdBanner(req, adinfo);
				break;
			case 2:
			case 5:
				showAdInjection(req, adinfo);
				break;
			case 3:
				showAdNotification(req, adinfo);
				break;
			case 4:
				showAdH5(req);
				break;
			default:
				break;
			}
		}
	}
	
	public void showAd(AdRequest req) {
		if (req  == null) {
			return ;
		}
		AdInfoBean adinfo = isAdResExist(req);
		boolean isExist = (adinfo != null);

		String tag = req.getAdTag() != null ? req.getAdTag() : "";
		// Called before any ad is chosen, so the ad-specific arguments are 0 here while
		// _showAdBanner passes the real ids.
		e.a(mAdContext.getAppContext(), 
				p.b(mAdContext.getAppContext()), 
				0, 1, 
				0, 0, 0, tag);
		// Type 4 needs no list entry and opens the H5 page straight away in both modes.
		if (req.getType() == 4) {
			showAdH5(req);
		} else {
		// Real mode fetches whenever the window allows and falls back to the stored entry only
		// inside the window; the other mode shows the stored entry at once and refreshes in the
		// background.
		if (isRealMode()) {
			//正式模式，先尝试从网络获取列表进行显示
			//频率限制，一定时间只能请求一次
			//没到时间继续请求，直接读缓存显示
			//没有缓存从网络直接获取
			if (isReqAllowed()) {
				asyncReqGetAppListAndShowAd(req, true);
			} else {
				if (isExist) {
					doShowAd(req, adinfo);
				} else {
					asyncReqGetAppListAndShowAd(req, true);
				}
			}
		} else {
			//调试模式，首先读本地缓存进行显示
			//满足网络请求频率，向后台获取更新缓存
			//不满足频率，直接显示
			//同时尝试向网络获取更新
			if (isExist) {
				doShowAd(req, adinfo);
				if (isReqAllowed()) {
					asyncReqGetAppListAndShowAd(req, false);
				}
			} else {
				asyncReqGetAppListAndShowAd(req, true);
			}
		}
		}
	}
	

	private boolean isRealMode() {
		boolean ret = false;
		// True only when b.a is 0.
		switch (b.a) {
		case 0:
			ret = true;
			break;
		}
		return ret;
	}
	
	/**
	 * Blocks only when a request has been made and at most b.b ms have passed; at exactly b.b ms
	 * after mLastReqTime the check is still false.
	 */
	private boolean isReqAllowed() {
		boolean ret = true;
		if (mLastReqTime != 0 && 
				System.currentTimeMillis() - mLastReqTime <= b.b) {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Returns the first ad of the requested type on app entry mAppIdx that has both an ad URL and
	 * a download URL; null for a null request, a missing or empty list, or no match.
	 */
	private AdInfoBean isAdResExist(AdRequest req) {
		if (req == null) {
			return null;
		}
		List<AppAdInfoBean> applist = mAppRecommendInfo.getApplist();
		if (applist == null) {
			return null;
		}

		if (applist.size() == 0) {
			return null;
		}

		List<AdInfoBean> adlist = applist.get(mAppIdx).getAdlist();
		if (adlist != null) {
			AdInfoBean ai = null;
			Iterator<AdInfoBean> iter = adlist.iterator();
			while(iter.hasNext()) {
				ai = iter.next();
				if (ai.getAd_type() == req.getType() 
						&& !TextUtils.isEmpty(ai.getAd_url())
						&& !TextUtils.isEmpty(ai.getAd_down_url())) {
					return ai;
				}
			}
		}
		return null;
	}
	
	private AdInfoBean findAdByType(int type) {
		if (mAppRecommendInfo.getApplist() != null
				&& mAppRecommendInfo.getApplist().size() > 0) {
			AppAdInfoBean appinfo = mAppRecommendInfo.getApplist().get(mAppIdx);
			if (appinfo != null && appinfo.getAdlist() != null) {
				Iterator<AdInfoBean> iter = appinfo.getAdlist().iterator();
				AdInfoBean adinfo = null;
				while (iter.hasNext()) {
					adinfo = iter.next();
					if (adinfo.getAd_type() == type) {
						return adinfo;
					}
				}
			}
		}
		return null;
	}

	private void showAdBanner(final AdRequest req, final AdInfoBean adinfo) {
		final Activity context = req.getContext();
		// The image is fetched first so the banner is built only after it loaded; on error nothing
		// is shown.
		j.a(adinfo.getAd_url(), 
				new Response$Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap arg0) {
						l.b(TAG, 
								"asyncGetImageUrl " + adinfo.getAd_url() + " OK");
						_showAdBanner(req, adinfo);
					}			
				}, 
				new Response$ErrorListener() {
	
					@Override
					public void onErrorResponse(VolleyError error) {
						 String errmsg = "";
						 if (error != null && error.networkResponse != null) { 
							errmsg = String.valueOf(error.networkResponse.statusCode);
						 } else { 
							 errmsg = error.getMessage();
						 }
						 l.b(TAG, 
								 "asyncGetImageUrl errmsg: " + errmsg);
					}
				});
	}
	
	/**
	 * Must run on the activity's UI thread, since it creates a view and adds it to the content
	 * view.
	 */
	final void _showAdBanner(final AdRequest req, final AdInfoBean adinfo) {
		final Activity context = req.getContext();
		if (mAdBanner != null) {
			mAdBanner.recyle();
		}
		mAdBanner = new AdBannerLayout(req.getContext());
		mAdBanner.setImageLoader(mImageLoader);
		mAdBanner.setAdInfoBean(adinfo);
		// Height scales with d.b; for a value of 1920 it is 1920 * 110 / 1280 = 165.
		final int height = d.b(context) * 110 / 1280;
		mAdBanner.setLayoutParams(d.a(context), height);
		mAdBanner.setListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a view with id 10 can start a download, and only when p.c returns false for
				// the ad's package; prompt type 1 with m_2.c false asks first through a dialog,
				// otherwise the download starts at once.
				switch (v.getId()) {
				case 10:
					if (!p.c(mAdContext.getAppContext(), adinfo.getPkg_name())) {
						if (adinfo.getShowInfo().getPrompt_type() == 1
								&& !m_2.c(context)) {
							com.evnotor.ubk.sdk.b.a.a(context, new IAlertDialogBtnListener() {
								
								@Override
								public void onYesBtnClick() {
	    							Toast.makeText(req.getContext(), "下载中...", 
	    									Toast.LENGTH_SHORT).show();
	    							mAdContext.reqDownload(adinfo, req.getAdTag());
									
								}
								
								@Override
								public void onNoBtnClick() {
									//do nothing					
								}
							}, null);
						} else {
	    					Toast.makeText(req.getContext(), "下载中...", 
	    							Toast.LENGTH_SHORT).show();
	    					mAdContext.reqDownload(adinfo, req.getAdTag());
						}
					}
					break;
				}
				// Runs after any click, whatever the view id, so the banner is removed once
				// tapped.
				mAdBanner.recyle();
			}
		});
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Banner type 1 is top, 2 centre and 0 bottom; other values leave gravity unset.
		if (req.getBannerType() == 1) {
			lp.gravity = Gravity.TOP;
		} else if (req.getBannerType() == 2) {
			lp.gravity = Gravity.CENTER;
		} else if (req.getBannerType() == 0) {
			lp.gravity = Gravity.BOTTOM;
		}
		// Refreshed before being attached so the banner shows its content when added.
		mAdBanner.refresh();
		context.addContentView(mAdBanner, lp);

		String packetName = p.b(mAdContext.getAppContext());
		e.a(context, 
				packetName, adinfo
				.getAppid(), 1, 
				1, adinfo.getAd_id(),
				adinfo.getAd_type(), 
				req.getAdTag() != null ? req.getAdTag() : "");
	}

	private void showAdInjection(final AdRequest req, final AdInfoBean adinfo) {
		j.a(adinfo.getAd_url(), 
				new Response$Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap arg0) {
						l.b(TAG, 
								"asyncGetImageUrl " + adinfo.getAd_url() + " OK");
						_showAdInjection(req, adinfo);
					}			
				}, 
				new Response$ErrorListener() {
	
					@Override
					public void onErrorResponse(VolleyError error) {
						String errmsg = "";
						if (error != null && error.networkResponse != null) {
							errmsg = String.valueOf(error.networkResponse.statusCode);
						} else {
							errmsg = error.getMessage();
						}
						l.b(TAG, 
								"asyncGetImageUrl errmsg: " + errmsg);
					}
				});
	}
	
	/**
	 * Hands the ad and request to AdScreenActivity as intent extras, so both must be types
	 * Intent.putExtra accepts.
	 */
	final void _showAdInjection(AdRequest req, AdInfoBean adinfo) {
		if (req == null || adinfo == null) {
			return ;
		}

		Activity context = req.getContext();
		Intent intent = new Intent(context, 
				AdScreenActivity.class);
		intent.putExtra(AdConst.AdParam.AdInfo, 
				adinfo);
		intent.putExtra(AdConst.AdParam.AdReq, 
				req);
		context.startActivity(intent);
	}
	
    private void showAdH5(final AdRequest req) {
    	openH5(req);
    }    
    
    private void showAdNotification(final AdRequest req, final AdInfoBean adinfo) {
		final Activity context = req.getContext();
    	// When com.evnotor.ubk.sdk.b.b.a() returns false the work is posted through runOnUiThread
    	// on the request's activity; otherwise it runs on the calling thread.
    	if (!com.evnotor.ubk.sdk.b.b.a()) {
    		context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_showAdNotification(req, adinfo);
				}
			});
    	} else {
    		_showAdNotification(req, adinfo);
    	}
    }
    
	final void _showAdNotification(AdRequest req, AdInfoBean adinfo) {
		if (req.getContext() == null || adinfo == null) {
			return ;
		}
		// The last push time is read under "appubk_config" with default 0; a notification is
		// posted only when more than b.c ms have passed since then.
		long lastTimes = n.a(mAdContext.getAppContext(), 
				"appubk_config", 
				"push_last_times", Long.valueOf(0));
		long currentTimes = System.currentTimeMillis();
		if (currentTimes  > (lastTimes + b.c)) {
			NotificationManager nm = (NotificationManager) req.getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification();
			notification.when = System.currentTimeMillis();
			notification.tickerText = adinfo.getAd_title();
			notification.icon =	 req.getContext().getApplicationInfo().icon;
			// Auto-cancel removes the notification when it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_SOUND;

			Intent intent = new Intent(req.getContext(), 
					AdDownActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(AdConst.AdParam.AdInfo, 
					adinfo);
			intent.putExtra(AdConst.AdParam.AdReq, 
					req);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras are
			// replaced by the newest ad.
			PendingIntent pi = PendingIntent.getActivity(req.getContext(),
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(req.getContext(), adinfo.getAd_title(),
					adinfo.getAd_desc(), pi);
			// The fixed id 0 makes each new notification replace the previous one.
			nm.notify(0, notification);
			// Stored after posting so the next call measures its interval from this push.
			n.b(mAdContext.getAppContext(), "appubk_config", 
					"push_last_times", 
					System.currentTimeMillis());
		} else {
			// The logged number is seconds since the last push, e.g. 90500 ms gives 90.
			l.b(TAG, 
					"notification too high frequency, next times at " 
			+ (currentTimes - lastTimes) / 1000 + "s");
		}
	}
	
    private void openH5(final AdRequest req) {
    	final Activity context = req.getContext();
    	if (!com.evnotor.ubk.sdk.b.b.a()) {
    		context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_openH5(req);
				}
			});
    	} else {
    		_openH5(req);
    	}
    }
    
	
	final void _openH5(AdRequest req) {
		Intent intent = new Intent(req.getContext(), BaseH5Activity.class);
		// NEW_TASK lets the activity start from any context the request holds.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(AdConst.AdParam.AdReq, req);
		req.getContext().startActivity(intent);
	}
	
	/**
	 * Handles no messages and always returns false.
	 */
	@Override
	public boolean dispatch(Message msg) {
		return false;
	}
	
}

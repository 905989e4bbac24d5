// Stand-in for xUtils 2 (not served): a small working replacement; BitmapUtils loads the image at a URL into a view.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public class BitmapUtils {
	/**
	 * Counts at most 40 bitmaps by entry, because sizeOf is not overridden; xUtils sizes its
	 * memory cache in bytes.
	 */
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(40);
	// Last address asked for each view (main thread only): a recycled list row shows only its newest image.
	private static final Map<View, String> WANTED = new WeakHashMap<View, String>();
	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/**
	 * Ignores diskCachePath and keeps no disk cache, whereas xUtils stores loaded images under
	 * that path.
	 */
	public BitmapUtils(Context context, String diskCachePath) {
		this(context);
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		WANTED.put(container, uri);
		Bitmap cached = uri == null ? null : CACHE.get(uri);
		if (TextUtils.isEmpty(uri) || cached != null) {
			show(container, uri, cached, callBack, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		HttpUtils.SENT.incrementAndGet();
		HttpUtils.POOL.execute(() -> {
			Bitmap bitmap = load(uri);
			HttpUtils.onMain(() -> {
				if (bitmap != null) {
					CACHE.put(uri, bitmap);
				}
				if (Objects.equals(uri, WANTED.get(container))) {
					show(container, uri, bitmap, callBack, BitmapLoadFrom.URI);
				}
			});
			HttpUtils.SENT.decrementAndGet();
		});
	}

	private <T extends View> void show(T container, String uri, Bitmap bitmap, BitmapLoadCallBack<T> callBack,
			BitmapLoadFrom from) {
		if (callBack != null) {
			if (bitmap != null) {
				callBack.onLoadCompleted(container, uri, bitmap, config, from);
			} else {
				callBack.onLoadFailed(container, uri, null);
			}
		} else if (bitmap != null && container instanceof ImageView) {
			((ImageView) container).setImageBitmap(bitmap);
		} else if (bitmap != null) {
			container.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private static Bitmap load(String uri) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
			c.setConnectTimeout(HttpUtils.TIMEOUT);
			c.setReadTimeout(HttpUtils.TIMEOUT);
			try (InputStream in = c.getInputStream()) {
				return BitmapFactory.decodeStream(in);
			}
		} catch (Exception e) {
			return null;
		}
	}
}

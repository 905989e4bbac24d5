package com.lanritix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * HTTP answers come back on the main looper: waits for a condition while running it, and for the
 * requests in flight (the xUtils replacement's worker pool) to have answered too.
 */
public final class Await {
	public static void until(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			boolean settled = settled();
			shadowOf(getMainLooper()).idle();
			if (settled && settled() && done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static boolean settled() {
		try {
			Field f = com.lidroid.xutils.HttpUtils.class.getDeclaredField("POOL");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(null);
			return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

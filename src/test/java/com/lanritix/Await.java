package com.lanritix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * HTTP answers come back on the main looper: waits for a condition while running it, and for the
 * requests in flight (those the xUtils replacement has sent) to have answered too.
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
			Field f = com.lidroid.xutils.HttpUtils.class.getDeclaredField("SENT");
			f.setAccessible(true);
			return ((AtomicInteger) f.get(null)).get() == 0;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}

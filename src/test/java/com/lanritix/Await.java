package com.lanritix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

/** HTTP answers come back on the main looper: waits for a condition while running it. */
public final class Await {
	public static void until(BooleanSupplier done) {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(getMainLooper()).idle();
		}
	}
}

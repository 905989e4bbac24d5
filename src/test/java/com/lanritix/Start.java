/*
 * Runs the app under Robolectric as a screenshot walk. The static block starts the stub server
 * once. The test then launches the Activity named by the "screen" system property, waits for it to
 * start another, saves its decor view as a PNG and follows the next started intent, for at most
 * five screens. When a screen starts nothing, turnPages looks for a large ViewPager and taps its
 * last page to move on.
 */
package com.lanritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the stub server and an Activity under Robolectric, by default
 * the launcher, follows the screens it starts and writes target/screens/<Activity>.png of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	static {
		// A static initializer ensures the server is up before Robolectric builds any Activity
		// that sends requests.
		shopserver.StubServer.start();
	}

	@Test
	public void start() throws Exception {
		Intent intent = new Intent().setClassName("com.lanritix.work",
				System.getProperty("screen", "com.lanritix.activity.WelcomeActivity"));
		new File("target/screens").mkdirs();
		// The walk ends after five screens or when a screen starts nothing, so a cycle of screens
		// can't run forever.
		for (int i = 0; i < 5 && intent != null; i++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			// Waits up to ten rounds for a delayed start. Each round is 300 ms of real sleep plus
			// one second of looper time.
			for (int s = 0; s < 10 && shadowOf(activity).peekNextStartedActivity() == null; s++) {
				Thread.sleep(300);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screens/" + cls.getSimpleName() + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen: " + cls.getName());
			// Only a screen that started nothing is searched for a pager. The tap there may start
			// the next screen, which the following line picks up.
			if (shadowOf(activity).peekNextStartedActivity() == null) turnPages(root);
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	/** A screen that is a pager waiting for the user (the guide): goes to its last page and taps it. */
	private static void turnPages(View v) {
		// The height test keeps only a pager taller than half the window, such as 900 of 1600 px,
		// so small banner pagers inside a page are skipped.
		if (v instanceof ViewPager && v.getHeight() * 2 > v.getRootView().getHeight()) {
			ViewPager pager = (ViewPager) v;
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			// Every attached child is clicked, because the child index of the last page isn't
			// known from the pager; its listener is among them.
			for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) turnPages(((ViewGroup) v).getChildAt(i));
		}
	}
}

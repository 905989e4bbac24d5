/*
 * Tests the launch path of WelcomeActivity, which asks StubServer's appversion route for the
 * latest version. A newer verName such as 2.0 opens an update dialog, and accepting it downloads
 * the package into files/apk and starts an install intent. A failed check, the installed version
 * 1.0 or a failed download all go on to GuideActivity on first run and to HomeActivity afterwards.
 * The next screen starts only after the main looper is idled 1500 ms. Answering replaces a route's
 * answer within each try-with-resources block.
 */
package com.lanritix.activity;

import static android.os.Looper.getMainLooper;
import static com.lanritix.Await.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanritix.Answering;
import com.lanritix.work.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	/**
	 * Consumes the next started intent, so two calls read two different starts; a
	 * NullPointerException follows when nothing was started.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The version check's route; Answering on it decides what the screen is told.
	 */
	private static final String VERSION = StubServer.A + "appversion";

	/**
	 * Callers must first answer VERSION with a newer verName, or there is no update dialog for the
	 * positive button.
	 */
	private static WelcomeActivity update() {
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		until(() -> true); // the version's answer shows the update dialog
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新
		return w;
	}

	@Test
	public void goesOnWhenTheCheckFailsOrNamesTheInstalledVersion() throws Exception {
		// A null answer makes the check fail; the screen must still go on to GuideActivity.
		try (Answering v = new Answering(VERSION, p -> null)) {
			WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			until(() -> true);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(GuideActivity.class.getName(), next(w));
		}
		// verName 1.0 counts as the installed version, so the screen toasts 已经是最新版本 and goes on.
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "1.0", "appurl", StubServer.url() + "/app/lanritix.apk", "content", ""))) {
			WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(GuideActivity.class.getName(), next(w));
		}
	}

	@Test
	public void downloadsTheNewVersionIntoItsOwnFolderOrGoesOnWhenItFails() throws Exception {
		// The apk route is answered too, so the download's body is APK 2.0 and the file in
		// files/apk must hold exactly that.
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "2.0", "appurl", StubServer.url() + "/app/lanritix.apk", "content", "新版"));
				Answering apk = new Answering("/app/lanritix.apk", p -> "APK 2.0")) {
			WelcomeActivity w = update();
			until(() -> shadowOf(w).peekNextStartedActivity() != null);
			Intent install = shadowOf(w).getNextStartedActivity();
			// The install intent must use a content uri with the read grant flag, not a file uri,
			// to hand the package out of the app's private folder.
			assertEquals("content", install.getData().getScheme());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			assertEquals("APK 2.0", new String(Files.readAllBytes(new File(w.getFilesDir(), "apk/lanritix.apk").toPath()), UTF_8));
		}
		// A download that cannot connect must toast 下载失败, dismiss the pBar progress dialog and
		// still go on to GuideActivity.
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "2.0", "appurl", "http://127.0.0.1:1/lanritix.apk", "content", "新版"))) {
			WelcomeActivity w = update(); // nothing listens there
			until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(w.pBar.isShowing());
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(GuideActivity.class.getName(), next(w));
		}
	}

	@Test
	public void firstRunRegistersTheDeviceAndGoesThroughTheGuideToHome() {
		// The device count is read first and the new entry is found at that index, so entries made
		// earlier do not matter.
		int devices = StubServer.list("devices").size();
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// With no Answering, the default appversion answer is the installed version, so the toast
		// is the sign the check is done.
		until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(GuideActivity.class.getName(), next(w));
		until(() -> StubServer.list("devices").size() > devices);
		// The registered device must carry qudaoID "1".
		assertEquals("1", StubServer.list("devices").get(devices).get("qudaoID"));

		GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) g.findViewById(R.id.guide_viewpager);
		// Jumping to the third page and idling lays its views out; any child with a click listener
		// is clicked, which must lead to HomeActivity.
		pager.setCurrentItem(2, false);
		shadowOf(getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) pager.getChildAt(i).performClick();
		}
		assertEquals(HomeActivity.class.getName(), next(g));

		// A second launch after the guide goes straight to HomeActivity; a new toast, counted from
		// before, is the sign that the version answer arrived.
		int toasts = ShadowToast.shownToastCount();
		WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		until(() -> ShadowToast.shownToastCount() > toasts);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(HomeActivity.class.getName(), next(again));
	}
}

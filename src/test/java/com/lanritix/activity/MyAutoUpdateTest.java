/*
 * Tests MyAutoUpdate against the stub's appversion route. With the default answer, and with an
 * answer naming version 1.0, the screen toasts that it is up to date and finishes. With 2.0, the
 * update helper accepts the dialog and the test checks the downloaded file and the install intent.
 * A last case checks a download from an address nothing answers.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.lanritix.Answering;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyAutoUpdateTest {
	private static final String VERSION = StubServer.A + "appversion";

	/**
	 * Builds the screen and presses the positive button of the latest alert dialog; this needs the
	 * version answer to have raised that dialog first.
	 */
	private static MyAutoUpdate update() {
		MyAutoUpdate a = Robolectric.buildActivity(MyAutoUpdate.class).setup().get();
		until(() -> true); // the version's answer shows the update dialog
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 更新
		return a;
	}

	@Test
	public void saysTheAppIsUpToDate() {
		MyAutoUpdate a = Robolectric.buildActivity(MyAutoUpdate.class).setup().get();
		until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(a.isFinishing());
	}

	@Test
	public void theInstalledVersionWithItsDownloadIsNoUpdate() throws Exception {
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "1.0", "appurl", StubServer.url() + "/app/lanritix.apk", "content", ""))) {
			MyAutoUpdate a = Robolectric.buildActivity(MyAutoUpdate.class).setup().get();
			until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void downloadsTheNewVersionIntoItsOwnFolderOrSaysItFailed() throws Exception {
		// Both the version answer and the apk route are replaced, and a plain text body is enough
		// to compare the saved bytes.
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "2.0", "appurl", StubServer.url() + "/app/lanritix.apk", "content", ""));
				Answering apk = new Answering("/app/lanritix.apk", p -> "APK 2.0")) {
			MyAutoUpdate a = update();
			// The install intent starts only after the download, so the test waits for it.
			until(() -> shadowOf(a).peekNextStartedActivity() != null);
			Intent install = shadowOf(a).getNextStartedActivity();
			// The package is handed over through a content Uri with read permission granted, and
			// its bytes land in apk/lanritix.apk under the files dir.
			assertEquals("content", install.getData().getScheme());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
			assertEquals("APK 2.0", new String(Files.readAllBytes(new File(a.getFilesDir(), "apk/lanritix.apk").toPath()), UTF_8));
		}
		try (Answering v = new Answering(VERSION, p -> StubServer.obj("verName", "2.0", "appurl", "http://127.0.0.1:1/lanritix.apk", "content", ""))) {
			MyAutoUpdate a = update(); // nothing listens there
			until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
			// After the failure toast, the progress dialog pBar must be closed.
			assertFalse(a.pBar.isShowing());
		}
	}
}

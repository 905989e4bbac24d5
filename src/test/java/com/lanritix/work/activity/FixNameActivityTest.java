/*
 * Edits the profile of a logged-in user: the nickname is saved through the profile endpoint, and a
 * head image is picked from the album, cropped and uploaded. The stub server changes the user map
 * in place, so each test reads that map directly to see what the server stored, and reads UserData
 * for what the app saved locally.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.httphelp.HttpHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FixNameActivityTest {
	@Test
	public void savesTheNickname() {
		// The map returned by login is the live server record, checked after each save.
		Map<String, Object> u = BAccount.login("13900014008", "pass123");
		FixNameActivity a = Robolectric.buildActivity(FixNameActivity.class).setup().get();
		((EditText) a.findViewById(R.id.set_name)).setText("小明");
		// title_right_text is the done button in the title bar.
		a.findViewById(R.id.title_right_text).performClick();// 完成
		until(() -> "修改成功".equals(BAccount.dialog()));
		// The server saves the nickname under "nicheng".
		assertEquals("小明", u.get("nicheng"));
		// The same name is also written to the locally stored user data.
		assertEquals("小明", UserData.saveGetUserData(a).getUsername());
	}

	@Test
	public void anUnreadableAnswerKeepsTheScreen() {
		Map<String, Object> u = BAccount.login("13900015024", "pass123");
		FixNameActivity a = Robolectric.buildActivity(FixNameActivity.class).setup().get();
		((EditText) a.findViewById(R.id.set_name)).setText("小明");
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			// Only the profile endpoint is broken, and each pass waits for the request to be
			// handled before the next kind.
			try (Answering e = unreadable.apply(StubServer.B + "user/profile")) {
				a.findViewById(R.id.title_right_text).performClick();// 完成
				until(() -> HttpHelp.progressDialog == null);
			}
		}
		assertNull(BAccount.dialog());
		// A new stub user starts with an empty nickname, and it stays empty.
		assertEquals("", u.get("nicheng"));
	}

	@Test
	public void uploadsTheCroppedHeadImage() throws Exception {
		Map<String, Object> u = BAccount.login("13900014018", "pass123");
		FixNameActivity a = Robolectric.buildActivity(FixNameActivity.class).setup().get();
		// The activity gets back the crop intent it started, with no data, the way a cancelled
		// crop returns.
		shadowOf(a).receiveResult(crop(a), Activity.RESULT_CANCELED, null); // 取消裁剪: nothing to upload
		until(() -> HttpHelp.progressDialog == null);
		// No toast at all means the cancelled crop started no upload and raised no error.
		assertNull(ShadowToast.getTextOfLatestToast());
		// The whole pick-and-crop flow runs again to get a new crop intent with its own output
		// target.
		Intent crop = crop(a);
		// The crop writes to the URI in EXTRA_OUTPUT; its last path segment names the file under
		// filesDir/pic where the screen will read it, so the test writes the image there itself.
		File out = new File(new File(a.getFilesDir(), "pic"), ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
		try (FileOutputStream o = new FileOutputStream(out)) {
			// An 8 by 8 bitmap saved as JPEG at quality 90 gives the upload a real, readable image
			// file.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
		// RESULT_OK with a null intent: the image is expected in the output file, not in the
		// result.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		until(() -> "修改成功".equals(BAccount.dialog()));
		// The server stores the uploaded image's path, which contains /upload/.
		assertTrue(((String) u.get("headerimg")).contains("/upload/"));
		assertEquals(u.get("headerimg"), UserData.saveGetUserData(a).getAvatar());
		ShadowDialog.getLatestDialog().cancel(); // back: stays on the screen, then changes the nickname
		((EditText) a.findViewById(R.id.set_name)).setText("小红");
		a.findViewById(R.id.title_right_text).performClick();// 完成
		// The nickname is saved even after the image upload on the same screen.
		until(() -> "小红".equals(u.get("nicheng")));
		assertEquals("小红", u.get("nicheng"));
	}

	/** Picks an image from the album and answers the crop screen that it opens. */
	private static Intent crop(FixNameActivity a) {
		// The image view opens a list dialog of sources.
		a.findViewById(R.id.fix_img).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);// 从相册选择
		// The next started activity is the album picker; the test answers it with a fixed content
		// URI.
		Intent pick = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		// Choosing an image makes the screen start the crop, and that intent is the result of this
		// helper.
		return shadowOf(a).getNextStartedActivity();
	}
}

/*
 * Drives CertifyedInfoActivity under Robolectric against StubServer in two scenarios. Each test
 * first creates a stub user and saves its login through UserData.saveUserData, so the screen has a
 * user id to work with. The first test makes the record request fail and checks that the four
 * previews only toast and start nothing. The second feeds four camera results and checks each
 * upload toast and the files the stub received. It then walks the preview, introduction and submit
 * paths.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lanritix.Answering;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;
import com.lanritix.ywd.Activity.IntroduceActivity;
import com.lanritix.ywd.Activity.ShowImgActivity;
import com.lanritix.ywd.Entity.ApproveInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CertifyedInfoActivityTest {
	@Test
	public void withoutTheRecordThePreviewsAskForAPhoto() throws Exception {
		String id = (String) StubServer.newUser("13800101042", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800101042", "pw", id, "1");
		CertifyedInfoActivity a;
		// Answering replaces the handler of the renzhenginfo route only for this block, so the
		// activity has to be built inside it for its start-up request to reach the replacement.
		try (Answering c = new Answering(StubServer.A + "renzhenginfo", p -> null)) { // the record's request fails
			a = Robolectric.buildActivity(CertifyedInfoActivity.class).setup().get();
			// Called before the block closes, so whatever this wait lets run happens while the
			// replaced handler is still in place.
			until(() -> true);
		}
		// With no record loaded, each of the four preview views answers a click with the same
		// toast rather than opening a viewer.
		for (int preview : new int[] { R.id.renzheng_img1, R.id.renzheng_img2, R.id.renzheng_img3, R.id.renzheng_img4 }) {
			a.findViewById(preview).performClick();
			assertEquals("点击照相机拍照", ShadowToast.getTextOfLatestToast());
		}
		// None of the four clicks started an activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void uploadsTheFourPicturesAndShowsThem() throws Exception {
		String id = (String) StubServer.newUser("13800101041", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800101041", "pw", id, "1");
		CertifyedInfoActivity a = Robolectric.buildActivity(CertifyedInfoActivity.class).setup().get();
		// Next is refused with a toast while no picture has been uploaded.
		a.findViewById(R.id.certifyed_info_next_btn).performClick();
		assertEquals("请将所有图片提交", ShadowToast.getTextOfLatestToast());
		// The four camera buttons pair by index with the four success toasts in done, so i picks
		// both.
		int[] cameras = { R.id.certifyed_info_person_img, R.id.certifyed_info_card_img, R.id.certifyed_info_student_img,
				R.id.certifyed_info_student_img4 };
		String[] done = { "正面身份证图片提交成功", "身份证反面图片提交成功", "本人靓照提交成功", "学生证照片提交成功" };
		for (int i = 0; i < 4; i++) {
			a.findViewById(cameras[i]).performClick();
			// Each click starts the camera for a result, and the test plays the camera's part.
			Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
			Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes the picture there
			// Writes a 40x30 JPEG into the pic folder under the files dir, named by the output
			// Uri's last segment, so a real picture is there when the result arrives.
			try (FileOutputStream out = new FileOutputStream(new File(new File(a.getFilesDir(), "pic"), photo.getLastPathSegment()))) {
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			// Delivering RESULT_OK for that same intent sets off the upload, and its toast comes
			// later, hence the wait.
			shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
			// Copied into a final local so the lambda can read it.
			String t = done[i];
			until(() -> t.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(t, ShadowToast.getTextOfLatestToast());
		}
		// Reads the stored record back through the stub and checks that img9 to img12 each name a
		// file the stub holds under /user/.
		ApproveInfo r = new Gson().fromJson(StubServer.call(StubServer.A + "renzhenginfo", "userID", id), ApproveInfo.class);
		for (String img : new String[] { r.getImg9(), r.getImg10(), r.getImg11(), r.getImg12() })
			assertTrue(StubServer.files.containsKey("/user/" + img));

		// The first preview now opens ShowImgActivity, which is built from the started intent to
		// check that it shows a drawable.
		a.findViewById(R.id.renzheng_img1).performClick();
		ShowImgActivity show = Robolectric.buildActivity(ShowImgActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertNotNull(((ImageView) show.findViewById(R.id.showimg_img)).getDrawable());
		a.findViewById(R.id.ren_chakan).performClick();
		assertEquals(IntroduceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// With all four pictures in place, next succeeds, puts status into the result intent and
		// finishes.
		a.findViewById(R.id.certifyed_info_next_btn).performClick();
		assertEquals("图片信息提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已提交", shadowOf(a).getResultIntent().getStringExtra("status"));
		assertTrue(a.isFinishing());
	}
}

/*
 * Tests the real-name certification flow. A new user fills name and ID on the commit screen,
 * completes the profile and relation sections in their own Activities, answers the photo section
 * with a result and submits. The stub's record must then hold status 2 and the entered values, and
 * reopening shows the under-review dialog that closes the screen. Robolectric passes no results
 * between Activities by itself, so the helpers build each section screen from the queued intent
 * and hand its result back with receiveResult.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.work.R;
import com.lanritix.ywd.Entity.ApproveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CertifyedCommitActivityTest {
	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a section's screen as the commit screen does and fills the given fields. */
	static Activity section(CertifyedCommitActivity a, int entry, Class<? extends Activity> screen, int... fields) {
		a.findViewById(entry).performClick();
		// Sections are opened for a result, so the intent comes from the for-result queue.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), i.getComponent().getClassName());
		Activity s = Robolectric.buildActivity(screen, i).setup().get();
		// Every listed field gets "已填", which later appears in the stored record, for example as
		// parentcall and qq.
		for (int f : fields) type(s, f, "已填");
		return s;
	}

	static void confirm(CertifyedCommitActivity a, Activity s, int ok) {
		s.findViewById(ok).performClick();
		// Hands the section's result code and intent back to the commit screen as if the section
		// had returned.
		shadowOf(a).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	@Test
	public void submitsTheThreeSectionsForReview() throws Exception {
		String id = (String) StubServer.newUser("13800101031", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800101031", "pw", id, "1");
		CertifyedCommitActivity a = Robolectric.buildActivity(CertifyedCommitActivity.class).setup().get();
		// Waits for the status request; a fresh user reads as 未认证.
		until(() -> "未认证".equals(text(a, R.id.certifyed_status)));
		type(a, R.id.certifyed_name, "张三");
		a.findViewById(R.id.certifyed_commit_commit_btn).performClick();
		// Submitting with only a name stops at the ID number check, which shows as a toast.
		assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.certifyed_id_card, "440101199001011234");

		Activity s = section(a, R.id.renzhen_relation, CertifyedActivity.class, R.id.certifyed_school, R.id.certifyed_weixin1,
				R.id.certifyed_qq1, R.id.certifyed_address);
		// The profile screen fills the phone from the logged-in user.
		assertEquals("13800101031", text(s, R.id.certifyed_phone));
		s.findViewById(R.id.certifyed_domin).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Confirms the region picker with its default choice, which the record later holds as
		// 北京市东城区.
		pop.getContentView().findViewById(R.id.pop_region_ok).performClick();
		confirm(a, s, R.id.certifyed_ok);
		s = section(a, R.id.renzhen_relation2, RelationActivity.class, R.id.relation_parent, R.id.relation_parentcall);
		s.findViewById(R.id.relation_ok).performClick();
		// Only the parent fields are filled so far, so confirming is refused until the emergency
		// contact is added.
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		type(s, R.id.relation_emergency, "李四");
		type(s, R.id.relation_emergencycall, "13900000000");
		confirm(a, s, R.id.relation_ok);
		a.findViewById(R.id.renzhen_phone).performClick();
		Intent photos = shadowOf(a).getNextStartedActivityForResult().intent;
		// The photo section isn't opened; the commit screen receives result code 3 with status 已提交
		// directly.
		shadowOf(a).receiveResult(photos, 3, new Intent().putExtra("status", "已提交"));
		assertEquals("已提交|已提交|已提交", text(a, R.id.status_one) + "|" + text(a, R.id.status_two) + "|" + text(a, R.id.status_three));

		a.findViewById(R.id.certifyed_commit_commit_btn).performClick();
		// A successful submit finishes the screen, so waiting for finishing waits for the answer.
		until(a::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Reads the stored record back from the stub's renzhenginfo path and parses it as
		// ApproveInfo.
		ApproveInfo r = new Gson().fromJson(StubServer.call(StubServer.A + "renzhenginfo", "userID", id), ApproveInfo.class);
		// Status "2" is the under-review code, and the region is the picker's default.
		assertEquals("2|张三|440101199001011234|北京市东城区|李四|13900000000", r.getStatus() + "|" + r.getRealname() + "|"
				+ r.getIdcardno() + "|" + r.getDomain() + "|" + r.getEmergency() + "|" + r.getEmergencycall());
		assertEquals("已填|已填", r.getParentcall() + "|" + r.getQq());

		// A new screen for the same user now receives the submitted status and shows the waiting
		// dialog.
		CertifyedCommitActivity again = Robolectric.buildActivity(CertifyedCommitActivity.class).setup().get();
		until(() -> "已提交".equals(text(again, R.id.certifyed_status)));
		assertEquals("您的资料正在审核中，请耐心等候", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The dialog's positive button closes the screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(again::isFinishing);
		assertTrue(again.isFinishing());
	}

	@Test
	public void explainsCertificationWithItsPage() {
		// No user is saved; the explanation link works without one.
		CertifyedCommitActivity a = Robolectric.buildActivity(CertifyedCommitActivity.class).setup().get();
		a.findViewById(R.id.Protocol).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// HelpActivity is built from the captured intent, so its WebView shows whatever page that
		// intent named.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, i).setup().get();
		assertEquals(HttpHelp.renzheng(), shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
	}
}

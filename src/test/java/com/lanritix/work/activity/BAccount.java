package com.lanritix.work.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.base.UserData;
import com.lanritix.work.wheelview.AddInfo;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

/** For B's account tests: a user logged in as B saves it, the message of the latest DialogTypeOne, and a choice in an AddInfo list. */
final class BAccount {
	static Map<String, Object> login(String phone, String password) {
		Map<String, Object> u = StubServer.newUser(phone, password);
		UserData.savaUserDatum(RuntimeEnvironment.getApplication(), (String) u.get("id"), "", phone, "");
		return u;
	}

	static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.dialog_one_message);
		return t == null ? null : t.getText().toString();
	}

	static void ok() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_ok).performClick();
	}

	/** Opens the list of the field, picks a row and hands its answer back. */
	static void choose(Activity a, int field, int row) {
		a.findViewById(field).performClick();
		Intent list = shadowOf(a).getNextStartedActivity();
		AddInfo info = Robolectric.buildActivity(AddInfo.class, list).setup().get();
		ListView l = (ListView) ((ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
		l.performItemClick(null, row, row);
		shadowOf(a).receiveResult(list, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
	}
}

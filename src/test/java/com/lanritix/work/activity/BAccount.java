package com.lanritix.work.activity;

import android.app.Dialog;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.base.UserData;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StubServer;

/** For B's account tests: a user logged in as B saves it, and the message of the latest DialogTypeOne. */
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
}

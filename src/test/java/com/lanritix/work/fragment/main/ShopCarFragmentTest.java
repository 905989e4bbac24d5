/*
 * Robolectric tests for the cart tab of MainActivity: they seed a two-line cart straight into the
 * local DBManager, open the activity on that tab, and drive the row views the cart list's adapter
 * hands out. Changes made through the rows' add, reduce, choose and delete controls are checked
 * both in the database and in the item-count and total labels. The settle button is checked to
 * start AccountActivity with only the chosen lines. The after-hook waits out HttpHelp's loading
 * dialog so each test starts without one.
 */
package com.lanritix.work.fragment.main;

import static com.lanritix.Await.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.activity.AccountActivity;
import com.lanritix.work.activity.MainActivity;
import com.lanritix.work.sqlite.DBManager;
import com.lanritix.work.sqlite.Person;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {
	@After
	public void answersArrive() { // HttpHelp's one loading dialog must not outlive this test
		until(() -> HttpHelp.progressDialog == null);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void changesChoosesSettlesAndDeletesLines() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		MainActivity a = cartOfTwoLines(db);
		TextView number = (TextView) a.findViewById(R.id.Car_number);
		// One phone plus two earphones makes 3.
		assertEquals("共3件商品", number.getText().toString());
		assertEquals("合计：￥2097.0", ((TextView) a.findViewById(R.id.Car_allPrice)).getText().toString());

		ListView list = (ListView) a.findViewById(R.id.Car_listView);
		// Each row is taken once from the adapter and reused below, so later clicks act on the
		// same two row views.
		View phone = list.getAdapter().getView(0, null, list), earphones = list.getAdapter().getView(1, null, list);
		phone.findViewById(R.id.car_add).performClick();
		earphones.findViewById(R.id.car_reduce).performClick();
		// The phone line was stored with option key "11" and is found by it; the earphones have no
		// options and are found by product id.
		assertEquals(2, db.getParamNum("11"));
		assertEquals(1, db.getNum("1003"));
		// One added and one removed cancel out, so the count stays at 3.
		assertEquals("共3件商品", number.getText().toString());

		((CheckBox) phone.findViewById(R.id.car_choice)).setChecked(false);
		((CheckBox) earphones.findViewById(R.id.car_choice)).setChecked(false);
		// With no line chosen, settling only toasts and starts nothing.
		a.findViewById(R.id.Car_btn).performClick();
		assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
		((CheckBox) phone.findViewById(R.id.car_choice)).setChecked(true);
		a.findViewById(R.id.Car_btn).performClick();
		// Only the phone is chosen, so the intent carries exactly that one line.
		Intent settle = shadowOf(a).getNextStartedActivity();
		assertEquals(AccountActivity.class.getName(), settle.getComponent().getClassName());
		ArrayList<Person> lines = (ArrayList<Person>) settle.getSerializableExtra("data");
		assertEquals(1, lines.size());
		assertEquals("1001", lines.get(0).getId());

		((CheckBox) earphones.findViewById(R.id.car_choice)).setChecked(true);
		// Confirming the delete removes the phone from the database and leaves the earphones'
		// single item in the count.
		delete(phone);
		assertEquals(0, db.getParamNum("11"));
		assertEquals("共1件商品", number.getText().toString());
		a.findViewById(R.id.Car_btn).performClick(); // the earphones, now the first row, are still chosen
		lines = (ArrayList<Person>) shadowOf(a).getNextStartedActivity().getSerializableExtra("data");
		assertEquals("1003", lines.get(lines.size() - 1).getId());
		// After the delete the list has shifted, so the earphones' row is fetched again at
		// position 0.
		delete(list.getAdapter().getView(0, null, list));
		assertEquals(0, db.getNum("1003"));
		assertEquals("共0件商品", number.getText().toString());
	}

	@Test
	public void totalsLeaveOutUnchosenLines() {
		MainActivity a = cartOfTwoLines(new DBManager(RuntimeEnvironment.getApplication()));
		ListView list = (ListView) a.findViewById(R.id.Car_listView);
		((CheckBox) list.getAdapter().getView(1, null, list).findViewById(R.id.car_choice)).setChecked(false);
		delete(list.getAdapter().getView(0, null, list)); // the earphones, left unchosen, stay out of the total
		// Two earphones remain in the cart, yet the count is 0 because only chosen lines are
		// counted.
		assertEquals("共0件商品", ((TextView) a.findViewById(R.id.Car_number)).getText().toString());
		assertEquals("合计：￥0.0", ((TextView) a.findViewById(R.id.Car_allPrice)).getText().toString());
	}

	private static MainActivity cartOfTwoLines(DBManager db) { // the cart tab, with a phone and two earphones
		// The third argument is the quantity and the fourth the unit price the total uses: 1 ×
		// 1799 + 2 × 149 = 2097.0. The last argument is the key getParamNum finds.
		db.add("1001", "智能手机 X1", 1, "1799", "1999", "/b/p1001.png", "规格参数：黑色-", "11");
		db.add("1003", "蓝牙耳机", 2, "149", "199", "/b/p1003.png", null, null);
		Context app = RuntimeEnvironment.getApplication();
		// setup() runs the activity through create, start and resume, so the cart views exist
		// before any lookup.
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("type", 2)).setup().get();
	}

	/**
	 * Taps a row's delete and confirms the dialog that follows.
	 */
	private static void delete(View row) {
		row.findViewById(R.id.car_del).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work posted by the confirmation before the caller asserts.
		shadowOf(getMainLooper()).idle();
	}
}

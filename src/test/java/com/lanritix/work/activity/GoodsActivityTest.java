/*
 * Opens product 1001, which has options, and adds it to the local cart through the option popup,
 * which refuses to confirm until an option is chosen. Once the product has loaded, share opens a
 * dialog that a share target closes; with broken detail answers, share shows a loading toast
 * instead.
 */
package com.lanritix.work.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.sqlite.DBManager;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsActivityTest {
	@Test
	public void addsTheChosenOptionToTheLocalCartAndShares() {
		Application app = RuntimeEnvironment.getApplication();
		GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("id", "1001")).setup().get();
		TextView name = (TextView) a.findViewById(R.id.goods_name);
		// Both the name and the price are filled from the detail answer, so waiting on the name
		// covers them both.
		until(() -> name.getText().length() > 0);
		assertEquals("智能手机 X1", name.getText().toString());
		assertEquals("1799", ((TextView) a.findViewById(R.id.goods_money)).getText().toString());

		// The add button opens a popup holding the option groups and the amount controls.
		a.findViewById(R.id.goods_finish).performClick();
		View pop = shadowOf(app).getLatestPopupWindow().getContentView();
		// Confirming with no option chosen shows a toast and saves nothing.
		pop.findViewById(R.id.pop_ok).performClick();
		assertEquals("请选择规格参数", ShadowToast.getTextOfLatestToast());
		ExpandableListView groups = (ExpandableListView) pop.findViewById(R.id.pop_list);
		// The child view of group 0, child 0 holds the grid of choices for the first option group,
		// built here with no convertView.
		View colours = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
		((GridView) colours.findViewById(R.id.gridview)).performItemClick(null, 1, 1); // 白色
		// Pressing add raises the amount before confirming, so the cart line is saved with 2.
		pop.findViewById(R.id.pop_add).performClick();
		pop.findViewById(R.id.pop_ok).performClick();
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		// The local cart database holds 2 under "12", and the cart badge on the page shows 2 as
		// well.
		assertEquals(2, new DBManager(app).getParamNum("12"));
		assertEquals("2", ((TextView) a.findViewById(R.id.goods_num)).getText().toString());

		// The product has loaded, so share opens its dialog.
		a.findViewById(R.id.goods_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Choosing a share target closes the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aBrokenAnswerLeavesTheProductToLoad() {
		Application app = RuntimeEnvironment.getApplication();
		// A new activity is built for each kind of broken answer, so the product never loads in
		// any pass.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "product/detail")) {
				GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class, new Intent(app, GoodsActivity.class).putExtra("id", "1001")).setup().get();
				until(() -> HttpHelp.progressDialog == null);
				a.findViewById(R.id.goods_share).performClick();
				// Sharing before the product loads shows the loading toast instead of a dialog.
				assertEquals("数据加载中", ShadowToast.getTextOfLatestToast());
			}
		}
	}
}

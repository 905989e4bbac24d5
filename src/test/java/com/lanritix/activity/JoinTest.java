/*
 * Tests Join, the instalment application screen, for a user whose saved last field is 4. The test
 * picks an amount from the grid and a month count from a popup number picker, then checks that an
 * empty reason is refused. It then submits and reads the stored application back from the stub's
 * cashapply list.
 */
package com.lanritix.activity;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanritix.model.base.UserData;
import com.lanritix.work.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class JoinTest {
	@Test
	public void appliesForTheChosenAmountAndMonths() throws Exception {
		String id = (String) StubServer.newUser("13800101001", "pw").get("id");
		UserData.saveUserData(RuntimeEnvironment.getApplication(), "13800101001", "pw", id, "4");
		Join a = Robolectric.buildActivity(Join.class).setup().get();
		((GridView) a.findViewById(R.id.store_gridview)).performItemClick(null, 2, 2);
		// Grid position 2 shows 1600 as the amount to use.
		assertEquals("￥1600", ((TextView) a.findViewById(R.id.join_useMoney)).getText().toString());
		a.findViewById(R.id.join_month).performClick();
		// The month button opens a PopupWindow, which Robolectric keeps as the latest one on the
		// application's shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((NumberPicker) pop.getContentView().findViewById(R.id.pop_month_picker)).setValue(1);
		// Picker value 1, once confirmed, shows as 6 periods.
		pop.getContentView().findViewById(R.id.pop_month_ok).performClick();
		assertEquals("6期", ((TextView) a.findViewById(R.id.join_month)).getText().toString());

		a.findViewById(R.id.join_ok).performClick();
		// An empty reason is refused with a toast, and the screen stays open.
		assertEquals("分期理由不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.join_Option)).setText("买电脑");
		a.findViewById(R.id.join_ok).performClick();
		until(a::isFinishing);
		assertEquals("信息已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
		Map<String, Object> apply = StubServer.list("cashapply").stream().filter(m -> id.equals(m.get("userID"))).findFirst().get();
		// The record holds 1500 as apply_amount, 1600 as apply_amount2, 6 months and the reason,
		// joined with | so that one comparison covers all four.
		assertEquals("1500|1600|6|买电脑", apply.get("apply_amount") + "|" + apply.get("apply_amount2") + "|" + apply.get("number") + "|" + apply.get("remark"));
	}
}

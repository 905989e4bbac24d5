package com.lanritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Confirms the pay-finished screen shows its 支付完成 title and that its button starts
 * OrderDetailActivity; no server data is set up for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFinishActivityTest {
	@Test
	public void leadsToTheOrder() {
		PayFinishActivity a = Robolectric.buildActivity(PayFinishActivity.class).setup().get();
		assertEquals("支付完成", ((TextView) a.findViewById(R.id.title_content_show)).getText().toString());
		a.findViewById(R.id.pay_finish_btn).performClick();
		assertEquals(OrderDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}

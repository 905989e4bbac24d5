/*
 * Checks that the address form opens with its title and the hint of the receiver field.
 */
package com.lanritix.work.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanritix.work.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelAddressActivityTest {
	@Test
	public void showsTheAddressForm() {
		DelAddressActivity a = Robolectric.buildActivity(DelAddressActivity.class).setup().get();
		// The title reads 编辑地址 even though no address is passed in the intent.
		assertEquals("编辑地址", ((TextView) a.findViewById(R.id.title_content_show)).getText().toString());
		assertEquals("收货人姓名", ((TextView) a.findViewById(R.id.deladdress_name)).getHint().toString());
	}
}

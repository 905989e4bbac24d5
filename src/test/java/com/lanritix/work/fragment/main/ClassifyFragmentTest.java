/*
 * Tests the category tab of MainActivity. The first parent's two children fill the grid. When a
 * second parent's children answer is unreadable, the grid must be emptied rather than keep the
 * earlier children. Once the answer is readable, that parent's one child opens CommodityList with
 * the child's id.
 */
package com.lanritix.work.fragment.main;

import static com.lanritix.Await.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.lanritix.Answering;
import com.lanritix.work.R;
import com.lanritix.work.httphelp.HttpHelp;
import com.lanritix.work.activity.CommodityList;
import com.lanritix.work.activity.MainActivity;

import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
	@After
	public void answersArrive() { // HttpHelp's one loading dialog must not outlive this test
		until(() -> HttpHelp.progressDialog == null);
	}

	@Test
	public void showsAParentsChildrenAndOpensTheirProducts() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_fenlei).performClick();
		until(() -> a.findViewById(R.id.classify_gridView) != null
				&& ((GridView) a.findViewById(R.id.classify_gridView)).getAdapter().getCount() == 2); // 数码: 手机, 耳机
		GridView grid = (GridView) a.findViewById(R.id.classify_gridView);
		// The grid reference is taken before the loop, so each count check reads the same view
		// after each answer.
		for (Function<String, Answering> unreadable : Answering.UNREADABLE) {
			try (Answering e = unreadable.apply(StubServer.B + "category/children")) {
				((ListView) a.findViewById(R.id.classify_listView)).performItemClick(null, 1, 1); // 服饰
				until(() -> HttpHelp.progressDialog == null);
				assertEquals(0, grid.getAdapter().getCount()); // not 数码's again
			}
		}
		((ListView) a.findViewById(R.id.classify_listView)).performItemClick(null, 1, 1); // 服饰
		until(() -> grid.getAdapter().getCount() == 1);

		// The second parent's only child is passed on as id 641.
		grid.performItemClick(null, 0, 0);
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(CommodityList.class.getName(), list.getComponent().getClassName());
		assertEquals("641", list.getStringExtra("id"));
	}
}

package com.lanritix.activity;

import static com.lanritix.Await.until;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lanritix.Answering;
import com.lanritix.work.xlistview.XListView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.StubServer;

/** For the XListView screens' tests: a pull to refresh and a load of more rows that first fails. */
final class XLists {
	private XLists() {}

	/** Does what a pull to refresh does. */
	static void refresh(ListView list) throws ReflectiveOperationException {
		Field f = XListView.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((XListView.IXListViewListener) f.get(list)).onRefresh();
	}

	/** Taps 查看更多 twice, the first time while the server is unreachable; returns the pages asked for. */
	static List<String> loadMoreAfterAFailure(HeaderViewListAdapter rows, ListView list, String path) {
		StubServer.Handler old = StubServer.routes.get(path);
		List<String> pages = new CopyOnWriteArrayList<>();
		try (Answering a = new Answering(path, p -> {
			pages.add(p.get("page"));
			return pages.size() == 1 ? null : old.handle(p);
		})) {
			View more = ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0);
			more.performClick();
			until(() -> true);
			more.performClick();
			until(() -> true);
		}
		return pages;
	}
}

/*
 * Builds server-side fixtures for order tests by calling the stub server's user endpoints
 * directly, not through any screen. Each helper returns the last entry of the matching server
 * list, taken as the record the call just made. order needs the map from address because it sends
 * that map's address_id.
 */
package com.lanritix.work.activity;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import shopserver.StubServer;

/** For B's order tests: addresses and orders made through the server for a user of BAccount.login. */
final class BOrders {
	/**
	 * isDefault is passed through as the server's string flag; every other field of the address is
	 * fixed, so two addresses for one user differ only by receiver name and this flag.
	 */
	static Map<String, Object> address(Map<String, Object> u, String name, String isDefault) throws IOException {
		StubServer.call("/api/user/addAddress", "userID", (String) u.get("id"), "receiver", name, "mobile", "13800138000",
				"provinceID", "440000", "province", "广东省", "cityID", "440100", "city", "广州市", "regionID", "440106",
				"region", "天河区", "address", "天河路1号", "isDefault", isDefault);
		// Reading the list back right after the call picks up the new address, provided nothing
		// else adds to b_addresses in between.
		return last("b_addresses");
	}

	/** Two of product 1001 at 1799, unpaid. */
	static Map<String, Object> order(Map<String, Object> u, Map<String, Object> address) throws IOException {
		// The product field is one JSON array string holding a single line item, sent as one form
		// value.
		StubServer.call("/api/user/create", "userID", (String) u.get("id"), "addressID", (String) address.get("address_id"), "product",
				"[{\"id\":\"1001\",\"name\":\"智能手机 X1\",\"quantity\":2,\"price\":\"1799\",\"img\":\"/b/p1001.png\",\"param\":\"黑色\"}]");
		return last("b_orders");
	}

	/**
	 * Returns the final element of the named stub list; on an empty list l.get(-1) throws
	 * IndexOutOfBoundsException, so call it only after a call that adds to that list.
	 */
	private static Map<String, Object> last(String list) {
		List<Map<String, Object>> l = StubServer.list(list);
		return l.get(l.size() - 1);
	}
}

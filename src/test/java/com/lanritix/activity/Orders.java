package com.lanritix.activity;

import com.lanritix.model.base.UserData;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import shopserver.StubServer;

/** Test data for the order and bill screens: a logged-in user (pay password 123456) and an order made from the cart. */
final class Orders {
	static String user(String phone, String status, String credit) {
		Map<String, Object> u = StubServer.newUser(phone, "pw");
		u.put("paypassword", "123456");
		u.put("creditamount", credit);
		UserData.saveUserData(RuntimeEnvironment.getApplication(), phone, "pw", (String) u.get("id"), status);
		return (String) u.get("id");
	}

	/** An unpaid order of two T-shirts (118.00). */
	static Map<String, Object> order(String userID) throws Exception {
		StubServer.call(StubServer.A + "addproductcart", "userID", userID, "productID", "1", "number", "2", "size", "M", "color", "白色");
		StubServer.call(StubServer.A + "addproductxforder", "userID", userID, "total_amount", "118.00");
		Map<String, Object> last = null;
		for (Map<String, Object> o : StubServer.list("orders")) if (userID.equals(o.get("userID"))) last = o;
		return last;
	}

	/** The order as shipped by "shunfeng" with waybill SF100. */
	static Map<String, Object> shipped(String userID) throws Exception {
		Map<String, Object> o = order(userID);
		o.put("status", "3");
		o.put("expressUID", "shunfeng");
		o.put("express_sn", "SF100");
		return o;
	}
}

// B's orders, addresses and favourites (com.lanritix.work.httphelp.HttpHelp): default, create, getOrderFee, wpOrder, myOrder,
// cancel, confirmOrder, orderDetail, address, addAddress, selectAddress, editAddress, deleteAddress, favorite; the WeChat
// payment callback. Lists "b_orders", "b_addresses", "b_favorites", "b_whites". Order status: 4 unpaid, 1 paid (to send),
// 3 sent, 5 finished, 7 cancelled; paid 0/1. The shop sends an order with a waybill (express_sn, of company expressUID),
// empty until then, that the express API (/rest/, OrdersA) tracks. WeChat's notice pays nothing (billing).
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

class OrdersB {
	static void register() {
		on(B + "user/default", p -> {
			List<Map<String, Object>> l = mine("b_addresses", p);
			l.sort(Comparator.comparing(a -> -(int) a.get("isDefault")));
			return l.isEmpty() ? code(9998) : code(1, "address", l.get(0));
		});
		on(B + "user/create", p -> {
			Map<String, Object> a = one("b_addresses", "address_id", p.get("addressID"), p);
			if (a == null || p.get("product") == null) return code(1002);
			List<Map<String, Object>> lines = new ArrayList<>();
			BigDecimal total = BigDecimal.ZERO;
			for (JsonElement e : JsonParser.parseString(p.get("product")).getAsJsonArray()) {
				Map<String, String> l = GSON.fromJson(e, Map.class);
				String q = e.getAsJsonObject().get("quantity").getAsString();
				lines.add(obj("product_id", l.get("id"), "name", l.get("name"), "image", l.get("img"), "price", l.get("price"),
						"quantity", q, "options", l.getOrDefault("param", "")));
				total = total.add(new BigDecimal(l.get("price")).multiply(new BigDecimal(q)));
			}
			if (lines.isEmpty()) return code(1002);
			String id = id(), now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			Map<String, Object> o = obj("order_id", id, "userID", p.get("userID"), "orderNO", now.replaceAll("\\D", "") + id,
					"total", total.setScale(2).toString(), "date_added", now, "order_status_id", "4", "paid", 0,
					"shipping_fullname", a.get("fullname"), "shipping_telephone", a.get("mobile"), "shipping_zone", a.get("province"),
					"shipping_city", a.get("city"), "shipping_region", a.get("region"), "shipping_address", a.get("address"),
					"product", lines.get(0), "products", lines, "express_sn", "", "expressUID", "");
			list("b_orders").add(o);
			return code(1, "order", obj("order_id", id, "orderNO", o.get("orderNO")));
		});
		on(B + "user/getOrderFee", p -> {
			Map<String, Object> o = order(p), u = userById(p.get("userID"));
			return o == null ? code(1002) : code(1, "fee", o.get("total"), "wpCode", "1".equals(u.get("wp")) ? 1 : 0);
		});
		on(B + "user/wpOrder", p -> { // the other half of a half-paid order on credit (白条), if the user has it
			Map<String, Object> o = order(p);
			if (o == null || !"4".equals(o.get("order_status_id")) || !"1".equals(userById(p.get("userID")).get("wp"))) return code(2102);
			list("b_whites").add(obj("orderID", o.get("order_id"), "userID", p.get("userID"),
					"amount", new BigDecimal((String) o.get("total")).divide(new BigDecimal(2)).setScale(2).toString()));
			return code(1);
		});
		on(B + "user/myOrder", p -> {
			List<Map<String, Object>> l = mine("b_orders", p);
			String s = p.getOrDefault("status", "");
			l.removeIf(o -> !s.isEmpty() && !s.equals(o.get("order_status_id")));
			Collections.reverse(l);
			return l.isEmpty() ? code(9998) : code(1, "orders", l);
		});
		on(B + "user/cancel", p -> move(order(p), "4", "7"));
		on(B + "user/confirmOrder", p -> move(order(p), "3", "5"));
		on(B + "user/orderDetail", p -> {
			Map<String, Object> o = order(p);
			return o == null ? code(1002) : code(1, "order", o, "products", o.get("products"));
		});
		on(B + "user/address", p -> {
			List<Map<String, Object>> l = mine("b_addresses", p);
			return l.isEmpty() ? code(9998) : code(1, "addresses", l);
		});
		on(B + "user/addAddress", p -> {
			if (userById(p.get("userID")) == null) return code(1002);
			Map<String, Object> a = obj("address_id", id(), "userID", p.get("userID"));
			if (!fill(a, p)) return code(1002);
			list("b_addresses").add(a);
			return code(1);
		});
		on(B + "user/selectAddress", p -> {
			Map<String, Object> a = one("b_addresses", "address_id", p.get("addressID"), p);
			return a == null ? code(1002) : code(1, "address", a);
		});
		on(B + "user/editAddress", p -> {
			Map<String, Object> a = one("b_addresses", "address_id", p.get("addressID"), p);
			return a != null && fill(a, p) ? code(1) : code(1002);
		});
		on(B + "user/deleteAddress", p -> list("b_addresses").remove(one("b_addresses", "address_id", p.get("addressID"), p)) ? code(1) : code(1002));
		on(B + "user/favorite", p -> { // with productID: adds it; answers the favourites
			if (userById(p.get("userID")) == null) return code(9998);
			if (p.get("productID") != null && one("b_favorites", "productID", p.get("productID"), p) == null)
				list("b_favorites").add(obj("userID", p.get("userID"), "productID", p.get("productID")));
			List<Object> l = mine("b_favorites", p).stream().map(f -> ShopB.find(ShopB.b().getAsJsonArray("products"), "product_id",
					(String) f.get("productID"))).filter(Objects::nonNull).collect(Collectors.toList());
			return l.isEmpty() ? code(9998) : ShopB.abs(code(1, "products", l));
		});
		on("/payment/weixinCallback", p -> "<xml><return_code>FAIL</return_code></xml>"); // billing: nothing is paid
	}

	static List<Map<String, Object>> mine(String name, Map<String, String> p) {
		return list(name).stream().filter(m -> m.get("userID").equals(p.get("userID"))).collect(Collectors.toList());
	}

	static Map<String, Object> one(String name, String k, String v, Map<String, String> p) {
		return mine(name, p).stream().filter(m -> m.get(k).equals(v)).findFirst().orElse(null);
	}

	static Map<String, Object> order(Map<String, String> p) {
		return one("b_orders", "order_id", p.get("orderID"), p);
	}

	static Object move(Map<String, Object> o, String from, String to) {
		if (o == null || !from.equals(o.get("order_status_id"))) return code(1002);
		o.put("order_status_id", to);
		return code(1);
	}

	/** An address from the form; region may be empty (a city without regions). A new default clears the others. */
	static boolean fill(Map<String, Object> a, Map<String, String> p) {
		for (String k : "receiver mobile provinceID cityID address".split(" ")) if (p.getOrDefault(k, "").isEmpty()) return false;
		for (String k : "provinceID province cityID city regionID region address mobile".split(" ")) a.put(k, p.getOrDefault(k, ""));
		a.put("fullname", p.get("receiver"));
		a.put("isDefault", "1".equals(p.get("isDefault")) ? 1 : 0);
		if ((int) a.get("isDefault") == 1) mine("b_addresses", p).forEach(o -> { if (o != a) o.put("isDefault", 0); });
		return true;
	}
}

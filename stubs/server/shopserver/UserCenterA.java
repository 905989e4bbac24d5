// A's user-centre lists (com.lanritix.http.HttpHelp): delivery addresses (list "addresses", one default per user),
// collected products and stores (lists "collects", "collectstores", filled by the product and store screens),
// red packets ("hongbaos") and messages ("messages" and seed "messages" for everyone). An empty list answers null.
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonElement;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

class UserCenterA {
	static void register() {
		on(A + "getcargoaddress", p -> orNull(mine("addresses", p.get("userID"))));
		on(A + "finddefaultcargoaddress", p -> mine("addresses", p.get("userID")).stream()
				.filter(a -> "1".equals(a.get("isdefault"))).findFirst().<Object>map(a -> a).orElse("null"));
		on(A + "addcargoaddress", p -> {
			if (userById(p.get("userID")) == null) return status("failed");
			Map<String, Object> a = obj("id", id(), "userID", p.get("userID"), "addTime", now());
			list("addresses").add(a);
			fill(a, p);
			return status("success", "code", a.get("id"));
		});
		on(A + "modifycargoaddress", p -> { Object a = byId("addresses", p.get("id")); return a == null ? status("failed") : a; });
		on(A + "modifycargoaddressok", p -> {
			Map<String, Object> a = byId("addresses", p.get("id"));
			if (a == null || !a.get("userID").equals(p.get("userID"))) return status("failed");
			fill(a, p);
			return status("success");
		});
		on(A + "deletecargoaddress", p -> status(list("addresses").remove(byId("addresses", p.get("cargoaddressID"))) ? "success" : "failed"));
		on(A + "setcargoaddress", p -> { // the address chosen for an order
			Map<String, Object> a = byId("addresses", p.get("cargoaddressID")), o = byId("orders", p.get("xforderID"));
			if (a == null || o == null) return status("failed");
			for (String k : "consigner consignerphone domain cargoaddress".split(" ")) o.put(k, a.get(k));
			o.put("cargoaddressID", a.get("id"));
			return status("success");
		});
		on(A + "productcollect", p -> orNull(mine("collects", p.get("userID")).stream().map(c -> {
			JsonElement d = find("products", "id", c.get("productID"));
			return obj("id", c.get("id"), "productID", c.get("productID"), "name", str(d, "name"),
					"goods_price", str(d, "goods_price"), "report", str(d, "report"), "productimg", url() + str(d, "img"));
		}).collect(Collectors.toList())));
		on(A + "getcollectseller", p -> orNull(mine("collectstores", p.get("userID")).stream().map(c -> {
			Object s = c.get("sellerID");
			JsonElement d = find("stores", "sellerID", s);
			long n = 0;
			for (JsonElement e : seed.getAsJsonArray("products")) n += s.equals(str(e, "sellerID")) ? 1 : 0;
			return obj("id", c.get("id"), "userID", c.get("userID"), "addTime", c.get("addTime"), "sellerID", s,
					"seller_name", str(d, "seller_name"), "sellerimg", str(d, "sellerimg"), "city", str(d, "city"), "count", String.valueOf(n));
		}).collect(Collectors.toList())));
		on(A + "deleteproductcollect", p -> {
			boolean done = list("collects").remove(byId("collects", p.get("collectID")))
					| list("collectstores").remove(byId("collectstores", p.get("collectID")));
			return status(done ? "success" : "failed");
		});
		on(A + "hongbaolist", p -> orNull(mine("hongbaos", p.get("userID"))));
		on(A + "openhongbao", p -> { // an unopened red packet ("0"/"1") goes to the user's hongbao balance
			Map<String, Object> h = byId("hongbaos", p.get("id")), u = userById(p.get("userID"));
			if (h == null || u == null || !h.get("userID").equals(p.get("userID")) || !List.of("0", "1").contains(h.get("status"))) return status("failed");
			h.put("status", "2");
			u.put("hongbao", String.format("%.2f", Double.parseDouble(u.get("hongbao") + "") + Double.parseDouble(h.get("hongbao_amount") + "")));
			return status("success");
		});
		on(A + "myinfo", p -> {
			List<Object> m = new ArrayList<>(mine("messages", p.get("userID")));
			seed.getAsJsonArray("messages").forEach(m::add);
			return orNull(m);
		});
	}

	static List<Map<String, Object>> mine(String name, String userID) {
		return list(name).stream().filter(m -> String.valueOf(m.get("userID")).equals(userID)).collect(Collectors.toList());
	}

	static Map<String, Object> byId(String name, String id) {
		return list(name).stream().filter(m -> String.valueOf(m.get("id")).equals(id)).findFirst().orElse(null);
	}

	static JsonElement find(String seedName, String key, Object value) {
		for (JsonElement e : seed.getAsJsonArray(seedName)) if (String.valueOf(value).equals(str(e, key))) return e;
		return null;
	}

	static String str(JsonElement e, String k) {
		return e == null || !e.getAsJsonObject().has(k) ? "" : e.getAsJsonObject().get(k).getAsString();
	}

	static void fill(Map<String, Object> a, Map<String, String> p) {
		for (String k : "consigner consignerphone domain cargoaddress isdefault".split(" ")) a.put(k, p.get(k));
		if ("1".equals(p.get("isdefault")))
			for (Map<String, Object> o : mine("addresses", p.get("userID"))) if (o != a) o.put("isdefault", "0");
	}

	static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
	static Object orNull(List<?> l) { return l.isEmpty() ? "null" : l; }
}

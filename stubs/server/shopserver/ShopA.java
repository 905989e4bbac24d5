// A's product, review, store and cart endpoints (com.lanritix.http.HttpHelp). Products and stores come from seed.json
// (product "img" is a path on this server; store "sellerimg" a file under /seller/). Lists: "cart" (userID, productID,
// sellerID, number, size, color), "collects" and "collectstores" (collected products and stores), "reports" (reviews:
// productID, nicheng, score 0-5, content, addTime, img; added with the order reviews), "orders" (made from the cart).
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonElement;
import java.util.*;
import java.util.stream.Collectors;

class ShopA {
	static void register() {
		on(A + "getproductDetail", p -> {
			Map<String, Object> d = product(p.get("productID"));
			if (d == null) return null;
			d.put("report", String.valueOf(reports(p.get("productID"), null).size()));
			return obj("productdetail", d, "iscollect", mine("collects", p.get("userID"), "productID", p.get("productID")).isEmpty() ? "0" : "1");
		});
		on(A + "gethotproduct", p -> products().stream() // the best sellers, of one type when typeID is sent
				.filter(d -> p.get("typeID") == null || p.get("typeID").equals(d.get("typeID")))
				.sorted(Comparator.comparing(d -> -Integer.parseInt((String) d.get("salenum")))).collect(Collectors.toList()));
		on(A + "issizelist", p -> { Map<String, Object> d = product(p.get("productID")); return d == null ? List.of() : d.get("sizes"); });
		on(A + "iscolorlist", p -> { Map<String, Object> d = product(p.get("productID")); return d == null ? List.of() : d.get("colors"); });
		on(A + "addproductcart", p -> {
			Map<String, Object> d = product(p.get("productID"));
			if (d == null || userById(p.get("userID")) == null || "failed".equals(d.get("shangjia"))) return status("failed");
			String size = p.getOrDefault("size", ""), color = p.getOrDefault("color", "");
			int n = Math.max(1, Integer.parseInt(p.getOrDefault("number", "1")));
			for (Map<String, Object> c : mine("cart", p.get("userID"), "productID", p.get("productID")))
				if (size.equals(c.get("size")) && color.equals(c.get("color"))) {
					c.put("number", (Integer) c.get("number") + n);
					return status("success");
				}
			list("cart").add(obj("id", id(), "userID", p.get("userID"), "productID", d.get("id"), "sellerID", d.get("sellerID"),
					"number", n, "size", size, "color", color));
			return status("success");
		});
		on(A + "getsellercartlist", p -> { // the cart grouped by store; productamount = price × number
			Map<Object, Map<String, Object>> shops = new LinkedHashMap<>();
			for (Map<String, Object> c : mine("cart", p.get("userID"))) {
				Map<String, Object> d = product((String) c.get("productID"));
				Map<String, Object> s = shops.computeIfAbsent(c.get("sellerID"), k -> obj("sellerID", k,
						"seller_name", store((String) k).get("seller_name"), "product", new ArrayList<>()));
				((List<Object>) s.get("product")).add(obj("id", c.get("id"), "productID", c.get("productID"), "name", d.get("name"),
						"img", d.get("img"), "number", String.valueOf(c.get("number")), "size", c.get("size"), "color", c.get("color"),
						"productamount", amount(d, c)));
			}
			return new ArrayList<>(shops.values());
		});
		on(A + "deletecart", p -> status(list("cart").removeIf(c -> c.get("id").equals(p.get("cartID"))) ? "success" : "failed"));
		on(A + "addproductxforder", p -> { // one unpaid order per store from the user's whole cart, which is emptied
			List<Map<String, Object>> cart = mine("cart", p.get("userID"));
			if (cart.isEmpty()) return status("failed");
			Map<Object, Map<String, Object>> orders = new LinkedHashMap<>();
			Map<String, Object> a = UserCenterA.byId("addresses", p.get("cargoaddressID"));
			for (Map<String, Object> c : cart) {
				Map<String, Object> d = product((String) c.get("productID"));
				Map<String, Object> o = orders.computeIfAbsent(c.get("sellerID"), k -> {
					String id = id();
					Map<String, Object> n = obj("id", id, "userID", p.get("userID"), "status", "0", "xforder_sn", "XF" + id,
							"sellerID", k, "seller_name", store((String) k).get("seller_name"), "cargoaddressID", p.get("cargoaddressID"),
							"goods_amount", "0.00", "total_amount", "0.00", "fee_amount", "0.00", "addTime", UserCenterA.now(), "detail", new ArrayList<>());
					if (a != null) for (String f : "consigner consignerphone domain cargoaddress".split(" ")) n.put(f, a.get(f));
					return n;
				});
				String total = String.format("%.2f", Double.parseDouble((String) o.get("goods_amount")) + Double.parseDouble(amount(d, c)));
				o.put("goods_amount", total);
				o.put("total_amount", total);
				((List<Object>) o.get("detail")).add(obj("productID", c.get("productID"), "productname", d.get("name"), "img", d.get("img"),
						"number", String.valueOf(c.get("number")), "totalprice", amount(d, c), "size", c.get("size"), "color", c.get("color")));
			}
			list("orders").addAll(orders.values());
			list("cart").removeAll(cart);
			return status("success");
		});
		on(A + "getproductreport", p -> reports(p.get("productID"), p.get("status")));
		on(A + "getproductcount", p -> obj("total", count(p, null), "goodtotal", count(p, "g"), "centertotal", count(p, "m"), "badtotal", count(p, "b")));
		on(A + "addproductcollect", p -> {
			if (userById(p.get("userID")) == null || product(p.get("productID")) == null) return status("failed");
			if (mine("collects", p.get("userID"), "productID", p.get("productID")).isEmpty())
				list("collects").add(obj("id", id(), "userID", p.get("userID"), "productID", p.get("productID"), "addTime", UserCenterA.now()));
			return status("succeed");
		});
		on(A + "getsellerDetail", p -> {
			Map<String, Object> s = store(p.get("sellerID"));
			if (s == null) return null;
			s.put("img", s.get("sellerimg"));
			s.put("iscollect", mine("collectstores", p.get("userID"), "sellerID", p.get("sellerID")).isEmpty() ? 0 : 1);
			return s;
		});
		on(A + "addsellercollect", p -> {
			if (userById(p.get("userID")) == null || store(p.get("sellerID")) == null
					|| !mine("collectstores", p.get("userID"), "sellerID", p.get("sellerID")).isEmpty()) return status("failed");
			list("collectstores").add(obj("id", id(), "userID", p.get("userID"), "sellerID", p.get("sellerID"), "addTime", UserCenterA.now()));
			return status("success");
		});
		on(A + "getsellerproductList", p -> obj("yxhproduct",
				products().stream().filter(d -> d.get("sellerID").equals(p.get("sellerID"))).collect(Collectors.toList())));
		on(A + "sellerlist", p -> seed.getAsJsonArray("stores").asList().stream()
				.map(e -> store(UserCenterA.str(e, "sellerID"))).collect(Collectors.toList()));
		on("/yuedian/app_productdetail", p -> { // the product's detail page (BodyImageDetailActivity)
			Map<String, Object> d = product(p.get("id"));
			return d == null ? null : "<html><body><h3>" + d.get("name") + "</h3><img src=\"" + d.get("img")
					+ "\" width=\"100%\"/><p>￥" + d.get("goods_price") + "</p></body></html>";
		});
	}

	static List<Map<String, Object>> products() {
		return seed.getAsJsonArray("products").asList().stream().map(ShopA::copy).collect(Collectors.toList());
	}

	/** A seed product with its image's full address, or null. */
	static Map<String, Object> product(String id) {
		return products().stream().filter(d -> d.get("id").equals(id)).findFirst().orElse(null);
	}

	static Map<String, Object> copy(JsonElement e) {
		Map<String, Object> d = GSON.fromJson(e, LinkedHashMap.class);
		d.put("img", url() + d.get("img"));
		return d;
	}

	/** A seed store with its image's full address, or null. */
	static Map<String, Object> store(String sellerID) {
		for (JsonElement e : seed.getAsJsonArray("stores"))
			if (UserCenterA.str(e, "sellerID").equals(sellerID)) {
				Map<String, Object> s = GSON.fromJson(e, LinkedHashMap.class);
				s.put("sellerimg", url() + "/seller/" + s.get("sellerimg"));
				return s;
			}
		return null;
	}

	static String amount(Map<String, Object> product, Map<String, Object> cartLine) {
		return String.format("%.2f", Double.parseDouble((String) product.get("goods_price")) * (Integer) cartLine.get("number"));
	}

	/** The user's entries in a list, where each key given has the value given. */
	static List<Map<String, Object>> mine(String name, String userID, String... kv) {
		return list(name).stream().filter(m -> String.valueOf(m.get("userID")).equals(userID)
				&& (kv.length == 0 || String.valueOf(m.get(kv[0])).equals(kv[1]))).collect(Collectors.toList());
	}

	/** Reviews of a product: all (status null), good "g" (4-5 stars), middle "m" (3) or bad "b" (0-2). */
	static List<Map<String, Object>> reports(String productID, String status) {
		return list("reports").stream().filter(r -> String.valueOf(r.get("productID")).equals(productID)).filter(r -> {
			int s = Integer.parseInt(String.valueOf(r.get("score")));
			return status == null || status.isEmpty() || status.equals(s >= 4 ? "g" : s == 3 ? "m" : "b");
		}).collect(Collectors.toList());
	}

	static String count(Map<String, String> p, String status) {
		return String.valueOf(reports(p.get("productID"), status).size());
	}
}

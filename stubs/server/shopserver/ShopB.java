// B's catalogue and personal-centre flags (com.lanritix.work.httphelp.HttpHelp): home, category, parent, children,
// commodity, sale, bodydetail, status (user/icon), the product page product(id) and the pages the home screen opens.
// The catalogue is seed.json's "b"; its "/..." paths are answered with this server's address in front.
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;

class ShopB {
	static final int PAGE = 10;

	static void register() {
		on(B + "index", p -> {
			JsonObject home = b().getAsJsonObject("home").deepCopy();
			home.addProperty("code", 1);
			return abs(home);
		});
		on(B + "index/category", p -> page(list(b().getAsJsonArray("sales")), p, "categories"));
		on(B + "category", p -> abs(code(1, "categories", b().get("categories"))));
		on(B + "category/children", p -> {
			JsonObject c = find(b().getAsJsonArray("categories"), "category_id", p.get("categoryID"));
			return abs(code(1, "categories", c == null ? new JsonArray() : c.get("children")));
		});
		on(B + "product", p -> {
			List<JsonObject> l = products(p.get("categoryID"));
			if ("1".equals(p.get("hasQuantity"))) l.removeIf(o -> Integer.parseInt(s(o, "quantity")) <= 0);
			if ("2".equals(p.get("order"))) l.sort(Comparator.comparingDouble(o -> Double.parseDouble(s(o, "specialPrice"))));
			return page(l, p, "products");
		});
		on(B + "index/categoryProduct", p -> {
			JsonObject sale = find(b().getAsJsonArray("sales"), "id", p.get("categoryID"));
			return abs(code(1, "category", sale, "products", products(p.get("categoryID"))));
		});
		on(B + "product/detail", p -> {
			JsonObject o = find(b().getAsJsonArray("products"), "product_id", p.get("productID"));
			if (o == null) return code(1002);
			List<JsonObject> rec = list(b().getAsJsonArray("products"));
			rec.remove(o);
			return abs(code(1, "product", o, "images", List.of(s(o, "image")),
					"options", o.has("opts") ? o.get("opts") : new JsonArray(), "recommends", rec));
		});
		on("/product/*", p -> {
			JsonObject o = find(b().getAsJsonArray("products"), "product_id", p.get("_path").replaceAll(".*/|\\.html$", ""));
			return o == null ? null : abs("<html><body><h3>" + s(o, "name") + "</h3><img src=\"" + s(o, "image") + "\"/></body></html>");
		});
		on("/b/page/*", p -> {
			JsonElement t = b().getAsJsonObject("pages").get(p.get("_path").replaceAll(".*/|\\.html$", ""));
			return t == null ? null : "<html><body><h3>" + t.getAsString() + "</h3></body></html>";
		});
		on(B + "user/icon", p -> { // status: the personal centre's flags ("0" is no; unionID "1": WeChat bound)
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null) return code(9998);
			return code(1, "icon", obj("is_reward", u.get("fanlistatus"), "unionID", u.get("unionID") == null ? "0" : "1",
					"wp", u.getOrDefault("wp", "0"), "is_agent", u.getOrDefault("is_agent", "0"), "expire", u.getOrDefault("expire", "0")));
		});
	}

	static JsonObject b() {
		return seed.getAsJsonObject("b");
	}

	static String s(JsonObject o, String k) {
		return o.get(k).getAsString();
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : a) l.add(e.getAsJsonObject());
		return l;
	}

	static JsonObject find(JsonArray a, String k, String v) {
		for (JsonObject o : list(a)) if (s(o, k).equals(v)) return o;
		return null;
	}

	static List<JsonObject> products(String category) {
		List<JsonObject> l = list(b().getAsJsonArray("products"));
		l.removeIf(o -> !s(o, "category_id").equals(category));
		return l;
	}

	/** Pages of PAGE from "page" (from 1); a page past the end is 9998, B's "no more". */
	static Object page(List<JsonObject> l, Map<String, String> p, String key) {
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE;
		if (from > 0 && from >= l.size()) return code(9998);
		return abs(code(1, key, l.subList(Math.min(from, l.size()), Math.min(from + PAGE, l.size()))));
	}

	/** The answer as text, with this server's address before every "/..." value (not before a tag's closing "/>"). */
	static String abs(Object o) {
		return (o instanceof String ? (String) o : GSON.toJson(o)).replaceAll("\"/(?!>)", "\"" + url() + "/");
	}
}

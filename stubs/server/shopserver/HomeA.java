// A's home endpoints (com.lanritix.http.HttpHelp): banners (seed "banners"), recommended topics (seed "topics"), guide
// articles (seed "articles", paged, by topic zhuantiID or typeID; share and like counts kept here), the article page
// myjs opens products from, the home tiles' pages, the special-price and own-brand lists (seed "tejia"/"ziying": product
// ids, paged), products of a sub-type, search by name, and adding one of a product to the cart (as addproductcart).
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonElement;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

class HomeA {
	static final int PAGE = 4, ARTICLES = 3;
	static final Map<String, Integer> counts = new ConcurrentHashMap<>(); // "<article id>/sharenum" or "/shoucangnum"

	static void register() {
		on(A + "adbannar", p -> seedList("banners").stream().peek(b -> {
			full(b, "img");
			full(b, "smallimg");
			full(b, "url");
		}).collect(Collectors.toList()));
		on(A + "zhuanti", p -> seedList("topics").stream().peek(t -> full(t, "img")).collect(Collectors.toList()));
		on(A + "daogoulist", p -> {
			List<Map<String, Object>> all = articles().stream().filter(a -> (p.get("zhuantiID") == null || p.get("zhuantiID").equals(a.get("zhuantiID")))
					&& (p.get("typeID") == null || p.get("typeID").equals(a.get("typeID")))).collect(Collectors.toList());
			return page(p, all, ARTICLES, "daogou");
		});
		on(A + "daogouinfo", p -> articles().stream().filter(a -> a.get("id").equals(p.get("id"))).findFirst().orElse(null));
		on(A + "addsharenum", p -> count(p.get("id"), "sharenum"));
		on(A + "addshoucangnum", p -> count(p.get("id"), "shoucangnum"));
		on("/yuedian/daogou_android", p -> {
			Map<String, Object> a = articles().stream().filter(m -> m.get("id").equals(p.get("id"))).findFirst().orElse(null);
			if (a == null) return null;
			StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>" + a.get("title") + "</h3><img src=\""
					+ a.get("img") + "\" width=\"100%\"/><p>" + a.get("content") + "</p>");
			for (Object id : (List<?>) a.get("products")) {
				Map<String, Object> d = ShopA.product((String) id);
				b.append("<p><a href=\"javascript:myjs.passIdToApp('").append(id).append("')\">").append(d.get("name")).append(" ￥").append(d.get("goods_price")).append("</a></p>");
			}
			return b.append("</body></html>").toString();
		});
		on("/yuedian/huodong", p -> seedList("banners").stream().filter(b -> String.valueOf(b.get("url")).endsWith("id=" + p.get("id"))).findFirst()
				.map(b -> "<html><head><meta charset=\"utf-8\"></head><body><h3>" + b.get("adname") + "</h3><p>" + b.get("subadname") + "</p></body></html>").orElse(null));
		for (String[] t : new String[][] {{"sharebounds", "分享有礼", "邀请好友注册并完成首单，双方各得积分奖励。"},
				{"xianjinfenqi", "现金分期", "认证会员可在可用额度内申请现金分期，按月还款。"}, {"chongzhitixian", "充值提现", "悦钱包可随时存入，余额可提现到绑定的银行卡。"}})
			on("/yuedian/" + t[0], p -> "<html><head><meta charset=\"utf-8\"></head><body><h3>" + t[1] + "</h3><p>" + t[2] + "</p></body></html>");
		on(A + "gettejialist", p -> page(p, marked("tejia"), PAGE, "tejia"));
		on(A + "getziyinglist", p -> page(p, marked("ziying"), PAGE, "ziying"));
		on(A + "getproductlistbysubtype", p -> page(p, ShopA.products().stream().filter(d -> d.get("typeID").equals(p.get("subtypeID")))
				.collect(Collectors.toList()), PAGE, "yxhproduct"));
		on(A + "getsearchproductlist", p -> obj("yxhproduct", ShopA.products().stream()
				.filter(d -> !p.getOrDefault("keyword", "").isEmpty() && ((String) d.get("name")).contains(p.get("keyword"))).collect(Collectors.toList())));
		on(A + "addonecart", p -> routes.get(A + "addproductcart").handle(p));
	}

	static List<Map<String, Object>> seedList(String name) {
		return seed.getAsJsonArray(name).asList().stream().map(e -> (Map<String, Object>) GSON.fromJson(e, LinkedHashMap.class)).collect(Collectors.toList());
	}

	static void full(Map<String, Object> m, String k) {
		if (!"".equals(m.get(k))) m.put(k, url() + m.get(k));
	}

	static List<Map<String, Object>> articles() {
		List<Map<String, Object>> l = seedList("articles");
		for (Map<String, Object> a : l) {
			full(a, "img");
			for (String k : new String[] {"sharenum", "shoucangnum"}) a.put(k, String.valueOf(counts.getOrDefault(a.get("id") + "/" + k, Integer.parseInt((String) a.get(k)))));
		}
		return l;
	}

	/** Adds one to an article's count and answers the new count as status, or "failed". */
	static Object count(String id, String k) {
		Map<String, Object> a = articles().stream().filter(m -> m.get("id").equals(id)).findFirst().orElse(null);
		if (a == null) return status("failed");
		int n = Integer.parseInt((String) a.get(k)) + 1;
		counts.put(id + "/" + k, n);
		return status(String.valueOf(n));
	}

	/** The seed products a list names, in its order, with the flags istejia, isziying, isjinkou. */
	static List<Map<String, Object>> marked(String name) {
		Set<String> tejia = ids("tejia"), ziying = ids("ziying");
		return seed.getAsJsonArray(name).asList().stream().map(e -> {
			Map<String, Object> d = ShopA.product(e.getAsString());
			d.put("istejia", tejia.contains(d.get("id")) ? "1" : "0");
			d.put("isziying", ziying.contains(d.get("id")) ? "1" : "0");
			d.put("isjinkou", "0");
			return d;
		}).collect(Collectors.toList());
	}

	static Set<String> ids(String name) {
		return seed.getAsJsonArray(name).asList().stream().map(JsonElement::getAsString).collect(Collectors.toSet());
	}

	/** One page (page counts from 1) under the key given, with total and hasMore ("1" when more follow). */
	static Object page(Map<String, String> p, List<Map<String, Object>> all, int size, String key) {
		int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size, to = Math.min(all.size(), from + size);
		return obj("total", String.valueOf(all.size()), "hasMore", to < all.size() ? "1" : "0", key, from < to ? all.subList(from, to) : List.of());
	}
}

// The shop owner's endpoints (com.lanritix.ywd): categories (seed "types") and the product list, the owner's shop
// (悦店, list "yuedian") with its earnings and cash-outs (logged in "accountlog"), consigned products, members bound by
// invitation code (the owner's user id, list "members") and their orders with commissions, WeChat binding, cash-out
// ("yqbcash") and phone top-up ("recharges") from the credit (悦钱包), and the help page.
package shopserver;

import static shopserver.StubServer.*;

import static shopserver.UserCenterA.mine;
import static shopserver.UserCenterA.now;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

class ShopC {
	static final int PAGE = 10;

	static void register() {
		on(A + "fathertypelist", p -> types("0"));
		on(A + "typelist", p -> types(p.get("fatherID")));
		on(A + "getproductlist", p -> { // by sub-category typeID, or by every sub-category of fatherID
			Set<String> subs = p.get("fatherID") == null ? Set.of(String.valueOf(p.get("typeID")))
					: types(p.get("fatherID")).stream().map(t -> (String) t.get("id")).collect(Collectors.toSet());
			List<Map<String, Object>> all = ShopA.products().stream().filter(d -> subs.contains(d.get("typeID"))).collect(Collectors.toList());
			int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE, to = Math.min(all.size(), from + PAGE);
			return obj("hasMore", to < all.size() ? 1 : 0, "yxhproduct", from < to ? all.subList(from, to) : List.of());
		});
		on(A + "addyuedian", p -> { // opens the user's shop, or renames it
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null || p.get("yuedian_name") == null) return status("failed");
			shop(p.get("userID")).put("yuedian_name", p.get("yuedian_name"));
			u.put("isyuedian", "1");
			return status("success");
		});
		on(A + "yuediandetail", p -> shop(p.get("userID")));
		on(A + "yuedian", p -> shop(p.get("userID")));
		on(A + "daixiao", p -> { // the shop yuedianID consigns a product
			if (ShopA.product(p.get("productID")) == null) return status("failed");
			list("daixiao").add(obj("yuedianID", p.get("yuedianID"), "productID", p.get("productID")));
			return status("success");
		});
		on(A + "daixiaoproduct", p -> list("daixiao").stream().filter(d -> d.get("yuedianID").equals(p.get("yuedianID")))
				.map(d -> ShopA.product((String) d.get("productID"))).collect(Collectors.toList()));
		on(A + "yuedian_brokerage_list", p -> { // the members' orders (ShopA's "orders") with their commissions
			List<Object> r = new ArrayList<>();
			for (Map<String, Object> o : memberOrders(p.get("userID"))) {
				List<Map<String, Object>> detail = (List<Map<String, Object>>) o.get("detail");
				r.add(obj("status", o.get("status"), "add", commission(o).toString(), "pic", detail.stream().map(d -> d.get("img")).collect(Collectors.toList()),
						"xforder", obj("xforder_sn", o.get("xforder_sn"), "total_amount", o.get("total_amount"), "addTime", o.get("addTime"), "status", o.get("status"))));
			}
			return r.isEmpty() ? "null" : r;
		});
		on(A + "applycash", p -> { // the shop's earnings: cash-able → being paid out
			Map<String, Object> s = shop(p.get("userID"));
			BigDecimal cash = new BigDecimal(p.get("cash")), rest = new BigDecimal((String) s.get("yuedian_account_rest"));
			if (userById(p.get("userID")) == null || cash.compareTo(rest) > 0) return status("failed");
			s.put("yuedian_account_rest", rest.subtract(cash).setScale(2).toString());
			s.put("yuedian_cash_unpayed", new BigDecimal((String) s.get("yuedian_cash_unpayed")).add(cash).setScale(2).toString());
			list("accountlog").add(obj("userID", s.get("userID"), "add", "0.00", "sub", cash.setScale(2).toString(), "addTime", now(), "description", "店长提现"));
			return status("success");
		});
		on(A + "applyyqbcash", p -> spend(p, "yqbcash", new BigDecimal(10))); // at least 10 stay on the account
		on(A + "phonerecharge", p -> spend(p, "recharges", BigDecimal.ZERO));
		on(A + "wx_register", p -> { // binds a WeChat login to a registered phone
			Map<String, Object> u = user(p.get("username"));
			if (u == null) return status("userfailed");
			if (!captchaOk(p.get("username"), p.get("captcha"))) return status("captchafailed");
			u.put("openid", p.get("openid"));
			u.put("unionid", p.get("unionid"));
			captchas.remove(p.get("username"));
			return status("success", "username", u.get("username"), "userID", u.get("id"), "userstatus", u.get("userstatus"));
		});
		on(A + "yuedianmember", p -> { // the invitation code is the shop owner's user id; one shop per member
			Map<String, Object> owner = userById(p.get("yaoqingma")), u = userById(p.get("userID"));
			if (owner == null || u == null || owner == u || !"1".equals(owner.get("isyuedian"))
					|| list("members").stream().anyMatch(m -> m.get("userID").equals(u.get("id")))) return status("failed");
			list("members").add(obj("owner", owner.get("id"), "userID", u.get("id"), "addTime", now()));
			return status("success");
		});
		on(A + "yuedian_member_list", p -> list("members").stream().filter(m -> m.get("owner").equals(p.get("userID"))).map(m -> {
			Map<String, Object> u = userById((String) m.get("userID"));
			return obj("username", u.get("username"), "addTime", m.get("addTime"), "weixin", u.get("weixin"));
		}).collect(Collectors.toList()));
		on("/yuedian/helplist", p -> "<html><head><meta charset=\"utf-8\"></head><body><h3>提现帮助</h3><p>单次提现不少于100元，"
				+ "提现后账户余额不得少于10元；提现需输入支付密码，忘记支付密码可在设置中找回。</p></body></html>");
	}

	static List<Map<String, Object>> types(String fatherID) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("types")) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("fatherID").getAsString().equals(fatherID))
				r.add(obj("id", t.get("id").getAsString(), "typename", t.get("typename").getAsString(), "img", url() + t.get("img").getAsString()));
		}
		return r;
	}

	/** The user's shop (created empty on first use), with the earnings WealthActivity shows worked out from its members'
	 *  orders: sum on every paid one, yuedian_account (审核中) on those paid or shipped (status 1, 3), yuedian_account_rest
	 *  (可提现) on those the buyer reviewed (4) less what was cashed out (paid out or being paid). */
	static synchronized Map<String, Object> shop(String userID) {
		Map<String, Object> s = list("yuedian").stream().filter(m -> m.get("userID").equals(userID)).findFirst().orElse(null);
		if (s == null) list("yuedian").add(s = obj("userID", userID, "yuedian_name", "", "totalbrokerage", "0.00",
				"yuedian_cash_payed", "0.00", "yuedian_cash_unpayed", "0.00", "isbangding", "0"));
		BigDecimal pending = BigDecimal.ZERO.setScale(2), done = pending;
		for (Map<String, Object> o : memberOrders(userID)) {
			if ("4".equals(o.get("status"))) done = done.add(commission(o));
			else if ("1".equals(o.get("status")) || "3".equals(o.get("status"))) pending = pending.add(commission(o));
		}
		s.put("sum", pending.add(done).toString());
		s.put("yuedian_account", pending.toString());
		s.put("yuedian_account_rest", done.subtract(new BigDecimal((String) s.get("yuedian_cash_payed")))
				.subtract(new BigDecimal((String) s.get("yuedian_cash_unpayed"))).toString());
		return s;
	}

	static List<Map<String, Object>> memberOrders(String owner) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : list("members")) if (m.get("owner").equals(owner)) r.addAll(mine("orders", (String) m.get("userID")));
		return r;
	}

	/** The shop's commission on an order: each product's brokerage × number. */
	static BigDecimal commission(Map<String, Object> o) {
		BigDecimal add = BigDecimal.ZERO;
		for (Map<String, Object> d : (List<Map<String, Object>>) o.get("detail"))
			add = add.add(new BigDecimal((String) ShopA.product((String) d.get("productID")).get("brokerage")).multiply(new BigDecimal((String) d.get("number"))));
		return add.setScale(2);
	}

	/** Pays fee out of the user's credit (creditamount) after the pay password, keeping at least keep on it. */
	static Object spend(Map<String, String> p, String record, BigDecimal keep) {
		Map<String, Object> u = userById(p.get("userID"));
		if (u == null || p.get("fee") == null) return status("failed");
		if (!String.valueOf(p.get("paypwd")).equals(u.get("paypassword"))) return status("paypwdfailed");
		BigDecimal left = new BigDecimal((String) u.get("creditamount")).subtract(new BigDecimal(p.get("fee")));
		if (left.compareTo(keep) < 0) return status("surplusfailed");
		u.put("creditamount", left.setScale(2).toString());
		Map<String, Object> r = new HashMap<>(p);
		r.put("addTime", now());
		list(record).add(r);
		return status("success");
	}
}

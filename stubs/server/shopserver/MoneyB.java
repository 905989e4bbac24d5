// B's money endpoints (com.lanritix.work.httphelp.HttpHelp): account, income, withdraws, common (withdraw), agent,
// brokerage, Isbrokerage, Unbrokerage, Ercode, become and vip (orders for the agency and the cards of seed.json's
// "bGoods"), the WeChat pay callbacks DaiCallback and FanCallback (billing: nothing is paid), and the agency page.
// Earnings are list("incomeB") entries {userID, description, amount, date_added, returned "1"|"0"}; the arrived
// ones make the balance, pending withdrawals (list("withdrawB")) are held back from it.
package shopserver;

import static shopserver.StubServer.*;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.*;

class MoneyB {
	static void register() {
		on(B + "user/account", p -> user(p, u -> code(1, "account", account(u))));
		on(B + "user/income", p -> user(p, u -> code(1, "income", incomes(u, "1"))));
		on(B + "user/proxyIncome", p -> user(p, u -> code(1, "income", incomes(u, null))));
		on(B + "user/returned", p -> user(p, u -> rewards(incomes(u, "1"))));
		on(B + "user/unreturned", p -> user(p, u -> rewards(incomes(u, "0"))));
		on(B + "user/withdraws", p -> user(p, u -> code(1, "withdraws", mine(list("withdrawB"), u))));
		on(B + "user/withdraw", p -> user(p, u -> {
			double v;
			try { v = Double.parseDouble(p.get("wd_value")); } catch (Exception e) { return code(1002); }
			if (v > sum(incomes(u, "1")) - sum(mine(list("withdrawB"), u))) return code(3002);
			list("withdrawB").add(obj("userID", u.get("id"), "wd_value", money(v), "wd_type", p.get("wd_type"), "wd_name",
					p.get("wd_name"), "wd_account", p.get("wd_account"), "status", "审核中", "date_added", now("yyyy-MM-dd HH:mm")));
			return code(1);
		}));
		on(B + "user/proxy", p -> user(p, u -> {
			List<String> fellows = new ArrayList<>();
			Set<Object> level = Collections.singleton(u.get("id"));
			for (int i = 0; i < 3; i++) {
				Set<Object> next = new HashSet<>();
				for (Map<String, Object> f : users.values()) if (level.contains(f.get("referrer"))) next.add(f.get("id"));
				fellows.add(String.valueOf(next.size()));
				level = next;
			}
			double in = sum(incomes(u, "1")), frozen = sum(incomes(u, "0"));
			return code(1, "account", obj("reward_amount", money(in + frozen), "reward_account", money(in), "reward_frozen", money(frozen)),
					"subscribe", String.valueOf(fellows.stream().mapToInt(Integer::parseInt).sum()), "fellows", fellows);
		}));
		on(B + "user/qrCode", p -> user(p, u -> {
			if (u.get("unionID") == null) return code(5001);
			if (!"1".equals(u.get("is_agent"))) return code(5002);
			return code(1, "url", url() + "/agent/" + u.get("id") + ".html", "img", url() + "/agent/" + u.get("id") + ".png");
		}));
		on("/agent/*", p -> "<html><body><h3>扫码注册，成为我的会员</h3><img src=\"" + p.get("_path").replace(".html", ".png") + "\"/></body></html>");
		on(B + "user/purchaseProxy", p -> user(p, u -> order(u, p.get("goodsID"))));
		on(B + "user/purchaseCard", p -> user(p, u -> order(u, p.get("goodID"))));
		// Billing: a pay notice can't be verified here (no merchant key), so none pays an order.
		on("/payment/proxyCallback", p -> "<xml><return_code>FAIL</return_code></xml>");
		on("/payment/cardCallback", p -> "<xml><return_code>FAIL</return_code></xml>");
		on("/product/apply", p -> "<html><body><h3>申请成为代理</h3><p>成为代理后，推荐的会员购物、办卡，您都可获得佣金。</p></body></html>");
	}

	interface Then { Object on(Map<String, Object> u); }

	static Object user(Map<String, String> p, Then then) {
		Map<String, Object> u = userById(p.get("userID"));
		return u == null ? code(9998) : then.on(u);
	}

	static List<Map<String, Object>> mine(List<Map<String, Object>> l, Map<String, Object> u) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (Map<String, Object> m : l) if (u.get("id").equals(m.get("userID"))) r.add(m);
		return r;
	}

	/** The user's earnings; returned "1" arrived, "0" not yet, null both. */
	static List<Map<String, Object>> incomes(Map<String, Object> u, String returned) {
		List<Map<String, Object>> r = mine(list("incomeB"), u);
		if (returned != null) r.removeIf(m -> !returned.equals(m.get("returned")));
		return r;
	}

	static Object rewards(List<Map<String, Object>> l) {
		return l.isEmpty() ? code(9998) : code(1, "income", l);
	}

	static double sum(List<Map<String, Object>> l) {
		double s = 0;
		for (Map<String, Object> m : l) s += Double.parseDouble(String.valueOf(m.getOrDefault("amount", m.get("wd_value"))));
		return s;
	}

	static Map<String, Object> account(Map<String, Object> u) {
		double in = sum(incomes(u, "1")), queue = sum(mine(list("withdrawB"), u));
		return obj("user_account", money(in), "withdraw_amount", money(in - queue), "withdraw_queue_amount", money(queue));
	}

	static Object order(Map<String, Object> u, String goods) {
		JsonObject g = goods == null ? null : seed.getAsJsonObject("bGoods").getAsJsonObject(goods);
		if (g == null) return code(4001);
		Map<String, Object> o = obj("orderNO", "W" + id(), "fee", g.get("fee").getAsString(), "userID", u.get("id"), "goodsID", goods, "paid", 0);
		list("payB").add(o);
		return code(1, "order", obj("orderNO", o.get("orderNO"), "fee", o.get("fee")));
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String now(String format) {
		return new SimpleDateFormat(format, Locale.ROOT).format(new Date());
	}
}

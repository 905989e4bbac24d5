// A's orders, paying them, the credit (悦钱包) bills, points history and the shop account (com.lanritix.http.HttpHelp).
// Orders are ShopA's list "orders" (made from the cart; status 0 unpaid, 1 paid, 2 cancelled, 3 shipped, 4 reviewed;
// shipped ones carry expressUID and express_sn). Credit spent is kept in "yqbpays" (orders) and ShopC's "yqbcash" and
// "recharges"; the bill of a month (yqbbillsn yyyyMM) is its lines, this month's is not billed yet. The pay pages
// (/yjpay/...) are billing stand-ins: nothing is paid there. Tracking (/rest/) answers list "tracks" (order, id, time, content).
package shopserver;

import static shopserver.StubServer.*;
import static shopserver.UserCenterA.*;

import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;

class OrdersA {
	static void register() {
		on(A + "productxforder", p -> orNull(mine("orders", p.get("userID")).stream().map(o -> obj("id", o.get("id"), "status", o.get("status"),
				"xforder_sn", o.get("xforder_sn"), "goods_amount", o.get("goods_amount"), "total_amount", o.get("total_amount"),
				"addTime", o.get("addTime"), "pic", ((List<Map<String, Object>>) o.get("detail")).stream().map(d -> d.get("img"))
						.collect(Collectors.toList()))).collect(Collectors.toList())));
		on(A + "getxforderdetail", p -> {
			Map<String, Object> o = byId("orders", p.get("xforderID"));
			if (o == null) return "null";
			for (String k : "consigner consignerphone domain cargoaddress".split(" ")) o.putIfAbsent(k, "");
			return o;
		});
		on(A + "cancelorder", p -> {
			Map<String, Object> o = byId("orders", p.get("id"));
			if (o == null || !"0".equals(o.get("status"))) return status("failed");
			o.put("status", "2");
			return status("success");
		});
		on(A + "creditamount", p -> { Map<String, Object> u = userById(p.get("userID")); return u == null ? "null" : obj("creditamount", u.get("creditamount")); });
		on(A + "fenpeifee", p -> { // the credit pays what it can, the rest is paid otherwise
			Map<String, Object> u = userById(p.get("userID"));
			BigDecimal total = new BigDecimal(p.get("total")), yqb = u == null ? BigDecimal.ZERO : total.min(new BigDecimal((String) u.get("creditamount")));
			return obj("yqbpay", yqb.setScale(2).toString(), "otherpay", total.subtract(yqb).setScale(2).toString());
		});
		on(A + "xforderpay", OrdersA::pay);
		on(A + "yqborderpay", OrdersA::pay);
		on(A + "addproductreport", p -> { // reviews what a shipped order bought: one review per product
			Map<String, Object> o = byId("orders", p.get("xforderID")), u = userById(p.get("userID"));
			if (o == null || u == null || !u.get("id").equals(o.get("userID")) || !"3".equals(o.get("status"))) return status("failed");
			String score = String.valueOf((int) Float.parseFloat(p.getOrDefault("score", "5")));
			for (Map<String, Object> d : (List<Map<String, Object>>) o.get("detail"))
				list("reports").add(obj("productID", d.get("productID"), "nicheng", "".equals(u.get("nicheng")) ? u.get("username") : u.get("nicheng"),
						"score", score, "content", p.getOrDefault("content", ""), "addTime", now(), "img", u.get("headerimg")));
			o.put("status", "4");
			return status("success");
		});
		on(A + "express", p -> { Object e = find("expresses", "expressUID", p.get("expressUID")); return e == null ? "null" : e; });
		on("/rest/", p -> { // the express company's tracking of waybill "order" of company "id"
			List<Map<String, Object>> t = list("tracks").stream().filter(m -> m.get("order").equals(p.get("order")) && m.get("id").equals(p.get("id")))
					.sorted(Comparator.comparing(m -> String.valueOf(m.get("time")), Comparator.reverseOrder())).collect(Collectors.toList());
			return obj("id", t.isEmpty() ? "" : p.get("order"), "data", t.stream().map(m -> obj("time", m.get("time"), "content", m.get("content"))).collect(Collectors.toList()));
		});
		on(A + "thismonthyqblist", p -> orNull(lines(p.get("userID"), month(now()))));
		on(A + "oldmonthyqblist", p -> orNull(lines(p.get("userID"), p.get("yqbbillsn"))));
		on(A + "yqbbillslist", p -> orNull(bills(p.get("userID"))));
		on(A + "paylastyqbbill", p -> { // the latest bill with its lines
			List<Map<String, Object>> b = bills(p.get("userID"));
			if (b.isEmpty()) return "null";
			b.get(0).put("yqb", lines(p.get("userID"), (String) b.get(0).get("yqbbillsn")));
			return b.subList(0, 1);
		});
		on(A + "userboundsaccount", p -> { // points: 5 a day signed in (AccountA), all exchanged at once (CreditA)
			List<Object> r = new ArrayList<>();
			AccountA.signedIn.stream().filter(s -> s.startsWith(p.get("userID") + "@")).sorted(Comparator.reverseOrder())
					.forEach(s -> r.add(obj("add", "5", "sub", "0", "addTime", s.substring(s.indexOf('@') + 1), "content", "每日签到")));
			mine("boundscash", p.get("userID")).forEach(m -> r.add(obj("add", "0", "sub", m.get("bounds"), "addTime", m.getOrDefault("addTime", ""), "content", "花币兑换")));
			return r;
		});
		on(A + "yuedian_accountlist", p -> obj("surplus", ShopC.shop(p.get("userID")).get("yuedian_account_rest"), "account", mine("accountlog", p.get("userID"))));
		on("/yjpay/*", p -> "<html><head><meta charset=\"utf-8\"></head><body><h3>银行卡支付</h3><p>金额 ￥" + p.get("fee")
				+ "</p><p>支付未完成：本环境不能付款。</p></body></html>");
	}

	/** Pays an unpaid order of the user wholly from the credit after the pay password (xforderpay and yqborderpay). */
	static Object pay(Map<String, String> p) {
		Map<String, Object> o = byId("orders", p.get("xforderID")), u = userById(p.get("userID"));
		if (o == null || u == null || !u.get("id").equals(o.get("userID")) || !"0".equals(o.get("status"))) return status("failed");
		if ("".equals(u.get("paypassword")) || !u.get("paypassword").equals(p.get("paypwd"))) return status("paypwdfailed");
		BigDecimal fee = new BigDecimal((String) o.get("goods_amount")), left = new BigDecimal((String) u.get("creditamount")).subtract(fee);
		if (new BigDecimal(p.getOrDefault("yqbpay", "0")).compareTo(fee) < 0) return status("failed"); // the rest goes by the pay page
		if (left.signum() < 0) return status("surplusfailed");
		u.put("creditamount", left.setScale(2).toString());
		o.put("status", "1");
		list("yqbpays").add(obj("userID", u.get("id"), "fee", fee.setScale(2).toString(), "addTime", now(), "remark", "订单支付 " + o.get("xforder_sn")));
		return status("success");
	}

	static String month(Object time) { return String.valueOf(time).substring(0, 7).replace("-", ""); }

	/** The user's credit lines of a month (yyyyMM), newest first. */
	static List<Map<String, Object>> lines(String userID, String month) {
		List<Map<String, Object>> r = new ArrayList<>();
		for (String[] k : new String[][] {{"yqbpays", null}, {"yqbcash", "悦钱包提现"}, {"recharges", "手机充值"}})
			for (Map<String, Object> m : mine(k[0], userID))
				if (month(m.get("addTime")).equals(month))
					r.add(obj("add", "0.00", "sub", new BigDecimal(String.valueOf(m.get("fee"))).setScale(2).toString(), "addTime", m.get("addTime"),
							"remark", k[1] == null ? m.get("remark") : k[1]));
		r.sort(Comparator.comparing(m -> String.valueOf(m.get("addTime")), Comparator.reverseOrder()));
		return r;
	}

	/** The user's bills before this month, newest first: yqbbillsn and the amount spent. */
	static List<Map<String, Object>> bills(String userID) {
		TreeSet<String> months = new TreeSet<>(Comparator.reverseOrder());
		for (String k : new String[] {"yqbpays", "yqbcash", "recharges"}) mine(k, userID).forEach(m -> months.add(month(m.get("addTime"))));
		months.remove(month(now()));
		return months.stream().map(m -> obj("yqbbillsn", m, "amount", lines(userID, m).stream().map(l -> new BigDecimal((String) l.get("sub")))
				.reduce(BigDecimal.ZERO, BigDecimal::add).toString())).collect(Collectors.toList());
	}
}

// A's credit, certification and service endpoints: cash instalment applications, points exchange, the WeChat
// name, the real-name record with its ID pictures (served under /user/), and the 汇付 account and 认证 pages.
package shopserver;

import static shopserver.StubServer.*;

import java.util.HashMap;
import java.util.Map;

class CreditA {
	static final String[][] IMGS = { { "uploadActionidCardImg", "idCardImg", "img10" }, { "uploadActionidCardImg2", "idCardImg2", "img12" },
			{ "uploadActionpersonalImg", "personalImg", "img9" }, { "uploadActionschoolImg", "schoolImg", "img11" } };

	static void register() {
		on(A + "cashfenqi_apply", p -> { // one pending application per user
			if (userById(p.get("userID")) == null || find("cashapply", p.get("userID")) != null) return status("failed");
			list("cashapply").add(new HashMap<String, Object>(p));
			return status("success");
		});
		on(A + "boundscash", p -> { // all points at once; none left: failed
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null || Integer.parseInt((String) u.get("bounds")) <= 0) return status("failed");
			list("boundscash").add(obj("userID", u.get("id"), "bounds", u.get("bounds"), "addTime", java.time.LocalDate.now().toString()));
			u.put("bounds", "0");
			return status("success");
		});
		on(A + "changeweixin", p -> {
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null) return status("failed");
			u.put("weixin", p.get("weixin"));
			return status("success");
		});
		on(A + "renzhenginfo", p -> { Map<String, Object> r = find("renzheng", p.get("userID")); return r == null ? obj("status", "1") : r; });
		on(A + "renzhengok", p -> {
			String id = p.get("userID");
			if (userById(id) == null) return status("failed");
			for (Map<String, Object> r : list("renzheng"))
				if (!id.equals(r.get("userID")) && p.get("idcardno").equals(r.get("idcardno"))) return status("idcardnofailed");
			Map<String, Object> r = record(id);
			for (String k : "realname idcardno domain address danwei qq weixin parent parentcall emergency emergencycall".split(" ")) r.put(k, p.get(k));
			r.put("status", "2"); // under review
			return status("success");
		});
		for (String[] i : IMGS) on(A + i[0], p -> upload(p, i[1], i[2]));
		on("/appapi/uploadAction", p -> { // any uploaded picture, kept under its field name
			Object r = status("failed");
			for (String k : p.keySet()) if (p.get(k).startsWith(url() + "/upload/")) r = upload(p, k, k);
			return r;
		});
		on("/xtd/registered", p -> obj("url", url() + "/xtd/account?userID=" + p.get("userID")));
		on("/xtd/account", p -> "<html><body><h3>开通汇付天下账户</h3><p>用户 " + p.get("userID") + " 的还款账户</p></body></html>");
		on("/yuedian/renzheng", p -> "<html><body><h3>实名认证说明</h3><p>填写真实姓名和身份证号，完成联系方式、紧急联系人和照片三项后提交，审核通过即成为认证会员。</p></body></html>");
	}

	static Map<String, Object> find(String list, String userID) {
		for (Map<String, Object> m : list(list)) if (m.get("userID").equals(userID)) return m;
		return null;
	}

	static Map<String, Object> record(String userID) {
		Map<String, Object> r = find("renzheng", userID);
		if (r == null) list("renzheng").add(r = obj("userID", userID, "status", "1"));
		return r;
	}

	/** Keeps the uploaded picture at /user/<name> (HttpHelp.ApproveImg) and its name in the record. */
	static Object upload(Map<String, String> p, String field, String key) {
		String f = p.get(field);
		if (userById(p.get("userID")) == null || f == null || !f.startsWith(url() + "/upload/")) return status("failed");
		String name = f.substring(f.lastIndexOf('/') + 1);
		files.put("/user/" + name, files.get(f.substring(url().length())));
		record(p.get("userID")).put(key, name);
		return status("success");
	}
}

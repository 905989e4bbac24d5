// A's account endpoints (com.lanritix.http.HttpHelp): captcha, register, login, password resets and changes, user detail,
// nickname, head image, daily points, credit raise, cart count, feedback, the user agreement page, version, device.
package shopserver;

import static shopserver.StubServer.*;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class AccountA {
	static void register() {
		on(A + "sendCaptcha", p -> { sendCaptcha(p.get("mobile")); return status("success"); });
		on(A + "register", p -> {
			String phone = phone(p);
			if (user(phone) != null) return status("userfailed");
			if (!captchaOk(phone, p.get("captcha"))) return status("captchafailed");
			Map<String, Object> u = newUser(phone, p.get("password"));
			u.put("paypassword", p.getOrDefault("pay_password", ""));
			return status("success", "userID", u.get("id"), "username", phone, "userstatus", u.get("userstatus"));
		});
		on(A + "login", p -> {
			Map<String, Object> u = user(phone(p));
			if (u == null) return status("userfailed");
			if (!u.get("password").equals(p.get("password"))) return status("failed");
			return status("success", "userID", u.get("id"), "username", u.get("username"), "userstatus", u.get("userstatus"));
		});
		on(A + "findpwd", p -> reset(p.get("mobile"), p.get("captcha"), "password", p.get("password")));
		on(A + "findpaypwd", p -> reset(p.get("username"), p.get("captcha"), "paypassword", p.get("pay_password")));
		on(A + "userdetail", p -> {
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null) return status("userfailed");
			Map<String, Object> m = new LinkedHashMap<>(u);
			m.remove("password");
			m.remove("paypassword");
			return m;
		});
		on(A + "modifypwd", p -> change(p, "password"));
		on(A + "modifypaypwd", p -> change(p, "paypassword"));
		on(A + "checkpaypwdbyother", p -> {
			Map<String, Object> u = userById(p.get("userID"));
			return status(u != null && !"".equals(u.get("paypassword")) && u.get("paypassword").equals(p.get("paypwd")) ? "success" : "failed");
		});
		on(A + "changenicheng", p -> set(p, "nicheng", p.get("nicheng")));
		on(A + "modifyheaderimg", p -> set(p, "headerimg", p.get("headerimg"))); // the uploaded file's URL
		on(A + "daybounds", p -> { // 5 points once a day
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null || !signedIn.add(u.get("id") + "@" + LocalDate.now())) return status("failed", "number", u == null ? "0" : u.get("bounds"));
			u.put("bounds", String.valueOf(Integer.parseInt(String.valueOf(u.get("bounds"))) + 5));
			return status("success", "number", u.get("bounds")); // SphereActivity shows number as the user's points
		});
		on(A + "tishengcreditok", p -> { // credit raise application, once per user
			if (userById(p.get("userID")) == null || list("apply").stream().anyMatch(m -> p.get("userID").equals(m.get("userID")))) return status("failed");
			list("apply").add(new HashMap<>(p));
			return status("success");
		});
		on(A + "getproductcartnumber", p -> obj("count", String.valueOf(list("cart").stream().filter(m -> String.valueOf(p.get("userID")).equals(String.valueOf(m.get("userID")))).count())));
		on("/xchapi/xchfeedback", p -> {
			if (p.get("feedback") == null || p.get("feedback").isEmpty()) return status("failed");
			list("feedback").add(new HashMap<>(p));
			return status("success");
		});
		on("/yuedian/yueqianbaoxieyi", p -> "<html><head><meta charset=\"utf-8\"></head><body><h3>服务协议</h3><p>注册和使用本商城即表示您同意本协议：请妥善保管账号和支付密码，按时还款，遵守国家法律法规。</p></body></html>");
		on(A + "appversion", p -> seed.get("appversion")); // the app's own version and no download: no update
		on(A + "userphone", p -> { list("devices").add(new HashMap<>(p)); return status("success"); });
	}

	static final Set<String> signedIn = ConcurrentHashMap.newKeySet(); // userID@day of daybounds

	/** modifypwd/modifypaypwd: unknown user or wrong old password "failed". */
	static Object change(Map<String, String> p, String key) {
		Map<String, Object> u = userById(p.get("userID"));
		if (u == null || !u.get(key).equals(p.get("oldpassword")) || p.get("newpassword") == null) return status("failed");
		u.put(key, p.get("newpassword"));
		return status("success");
	}

	static Object set(Map<String, String> p, String key, String value) {
		Map<String, Object> u = userById(p.get("userID"));
		if (u == null || value == null) return status("failed");
		u.put(key, value);
		return status("success");
	}

	/** findpwd/findpaypwd: unknown phone "userfailed", wrong captcha "captchafailed", same as before "failed". */
	static Object reset(String phone, String captcha, String key, String value) {
		Map<String, Object> u = user(phone);
		if (u == null) return status("userfailed");
		if (!captchaOk(phone, captcha)) return status("captchafailed");
		if (value == null || value.equals(u.get(key))) return status("failed");
		u.put(key, value);
		captchas.remove(phone);
		return status("success");
	}
}

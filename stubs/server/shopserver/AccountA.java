// A's account endpoints (com.lanritix.http.HttpHelp): captcha, register, login, password resets, user detail, version, device.
package shopserver;

import static shopserver.StubServer.*;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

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
		on(A + "appversion", p -> seed.get("appversion")); // the app's own version and no download: no update
		on(A + "userphone", p -> { list("devices").add(new HashMap<>(p)); return status("success"); });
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

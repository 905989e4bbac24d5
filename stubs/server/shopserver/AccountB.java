// B's account endpoints (com.lanritix.work.httphelp.HttpHelp): phone checks with captcha, captcha check, register, login, reset.
package shopserver;

import static shopserver.StubServer.*;

import java.util.Map;

class AccountB {
	static void register() {
		on(B + "user/checkUsername", p -> user(p.get("mobile")) != null ? code(9995) : sent(p)); // CheckPhone: new phone
		on(B + "user/checkResetUsername", p -> user(p.get("mobile")) == null ? code(9995) : sent(p)); // CheckUsername
		on(B + "user/verifyCaptcha", p -> captchaOk(p.get("mobile"), p.get("captcha")) ? code(1) : code(9994));
		on(B + "user/register", p -> {
			String phone = p.get("mobile"), pwd = p.get("password");
			if (phone == null || pwd == null) return code(1002);
			return user(phone) != null ? code(9995) : code(1, "customer", customer(newUser(phone, pwd)));
		});
		on(B + "user/login", p -> {
			Map<String, Object> u = user(phone(p));
			if (u == null) return code(9995);
			return u.get("password").equals(p.get("password")) ? code(1, "customer", customer(u)) : code(9996);
		});
		on(B + "user/retrieve", p -> {
			String phone = p.get("mobile");
			if (phone == null || p.get("password") == null) return code(1002);
			if (!captchaOk(phone, p.get("captcha"))) return code(9994);
			if (user(phone) == null) return code(9995);
			user(phone).put("password", p.get("password"));
			captchas.remove(phone);
			return code(1);
		});
	}

	static Object sent(Map<String, String> p) {
		sendCaptcha(p.get("mobile"));
		return code(1);
	}

	static Map<String, Object> customer(Map<String, Object> u) {
		return obj("customer_id", u.get("id"), "username", u.get("nicheng"), "nickname", u.get("nicheng"),
				"mobile", u.get("username"), "avatar", u.get("headerimg"));
	}
}

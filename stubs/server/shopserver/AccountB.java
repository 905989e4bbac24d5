// B's account endpoints (com.lanritix.work.httphelp.HttpHelp): phone checks with captcha, captcha check, register, login
// (also by WeChat), reset, phone and WeChat binding, profile, password change; the help page.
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
		on(B + "user/wxLogin", p -> { // WeiXinlogin: the user of this unionID, or a new one without phone
			Map<String, Object> u = byUnion(p.get("unionID"));
			if (u == null) {
				u = newUser("wx" + p.get("unionID"), "");
				u.putAll(obj("username", "", "nicheng", p.get("nickname"), "headerimg", p.get("avatar"), "unionID", p.get("unionID")));
			}
			return code(1, "customer", customer(u));
		});
		on(B + "user/checkBindMobile", p -> user(p.get("mobile")) != null ? code(7001) : sent(p)); // bound
		on(B + "user/bindMobile", p -> { // Boundphone
			String phone = p.get("mobile");
			Map<String, Object> u = userById(p.get("userID"));
			if (phone == null || u == null) return code(1002);
			if (!captchaOk(phone, p.get("captcha"))) return code(9994);
			users.values().remove(u);
			u.put("username", phone);
			if ("".equals(u.get("password"))) u.put("password", "666666");
			users.put(phone, u);
			captchas.remove(phone);
			return code(1);
		});
		on(B + "user/bindWeixin", p -> { // bang
			Map<String, Object> u = userById(p.get("userID")), other = byUnion(p.get("unionID"));
			if (u == null || p.get("unionID") == null) return code(1002);
			if (other != null && other != u) return code(6001);
			u.putAll(obj("unionID", p.get("unionID"), "openID", p.get("openID")));
			return code(1);
		});
		on(B + "user/profile", p -> { // fixname: nickname or uploaded avatar
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null) return code(1002);
			if (p.get("nickname") != null) u.put("nicheng", p.get("nickname"));
			if (p.get("avatar") != null) u.put("headerimg", p.get("avatar"));
			return code(1, "customer", customer(u));
		});
		on(B + "user/reset", p -> { // fixpwd
			Map<String, Object> u = userById(p.get("userID"));
			if (u == null || p.get("newPassword") == null) return code(1002);
			if (!u.get("password").equals(p.get("oldPassword"))) return code(9996);
			u.put("password", p.get("newPassword"));
			return code(1);
		});
		on("/help", p -> "<html><body><h3>帮助中心</h3><p>注册：输入手机号，填写短信验证码，再设置密码。</p>"
				+ "<p>忘记密码：在登录页点“忘记密码”，用短信验证码重设。</p></body></html>");
	}

	static Map<String, Object> byUnion(String unionID) {
		for (Map<String, Object> u : users.values()) if (unionID != null && unionID.equals(u.get("unionID"))) return u;
		return null;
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

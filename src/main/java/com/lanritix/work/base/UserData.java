package com.lanritix.work.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanritix.utils.Utils;

/**
 * The logged-in customer, kept in SharedPreferences (StringUtils.SAVEUSERFFILE). An empty
 * customer id means nobody is logged in; saving four empty strings logs out.
 */
public class UserData {
	private String customer_id;
	private String username;
	private String phone;
	private String avatar;

	private UserData() {
	}

	private static UserData userData = null;

	public static void setUserData(UserData userData) {
		UserData.userData = userData;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public String getUsername() {
		return username;
	}

	public String getPhone() {
		return phone;
	}

	public String getAvatar() {
		return avatar;
	}

	public static void savaUserDatum(Context context, String customer_id,
			String username, String phone, String avatar) {
		SharedPreferences.Editor editor = Utils.saveData(context,
				StringUtils.SAVEUSERFFILE);
		editor.putString(StringUtils.SAVEUSERIDFLAG, customer_id);
		editor.putString(StringUtils.SAVENAMEFLAG, username);
		editor.putString(StringUtils.SAVEUSERPHONE, phone);
		editor.putString(StringUtils.SAVEUSERIMGFLAG, avatar);
		editor.commit();
	}

	/** Reads the saved customer into the one shared instance; missing values read as "". */
	public static UserData saveGetUserData(Context context) {
		SharedPreferences sp = Utils.getSaveData(context, StringUtils.SAVEUSERFFILE);
		if (userData == null) {
			userData = new UserData();
		}
		userData.customer_id = sp.getString(StringUtils.SAVEUSERIDFLAG, "");
		userData.username = sp.getString(StringUtils.SAVENAMEFLAG, "");
		userData.phone = sp.getString(StringUtils.SAVEUSERPHONE, "");
		userData.avatar = sp.getString(StringUtils.SAVEUSERIMGFLAG, "");
		return userData;
	}
}

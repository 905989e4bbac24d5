/*
 * Process-wide user record persisted in a SharedPreferences file. The private constructor and
 * newInstance give one lazily created shared instance, while the static save methods write groups
 * of values through Utils to the file named by StringUtils.SAVEUSERFFILE. saveGetUserData reads
 * every key those methods write, copies the values into the shared instance and returns it. The
 * save methods never touch the in-memory instance, so it reflects new saves only after
 * saveGetUserData runs again.
 */
package com.lanritix.model.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanritix.utils.Utils;

public class UserData {
	private String username;
	private String password;

	private String addressID;
	private String addressPhone;
	private String addreessName;
	private String addressSite;
	// name,openid,nickname,headimgurl
	private String weixID;

	private String headerimg;
	/**
	 * Filled by saveGetUserData from the value saveUserData wrote; it is an empty string when
	 * nothing was saved.
	 */
	private String status;
	private String id;
	private String userID;
	private String unionid;
	private String name;
	private String nickname;
	private String openid;
	private String headimgurl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAddressPhone() {
		return addressPhone;
	}

	public void setAddressPhone(String addressPhone) {
		this.addressPhone = addressPhone;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getWeixID() {
		return weixID;
	}

	public void setWeixID(String weixID) {
		this.weixID = weixID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getAddreessName() {
		return addreessName;
	}

	public void setAddreessName(String addreessName) {
		this.addreessName = addreessName;
	}

	public String getAddressSite() {
		return addressSite;
	}

	public void setAddressSite(String addressSite) {
		this.addressSite = addressSite;
	}

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	private UserData() {
	}

	/**
	 * Shared instance; setUserData can replace it, even with null, after which newInstance creates
	 * a fresh empty one.
	 */
	private static UserData userData = null;

	/**
	 * Creates the instance on the first call and returns that same one afterward, unless
	 * setUserData has replaced it.
	 */
	public static UserData newInstance() {
		if (userData == null) {
			userData = new UserData();
		}
		return userData;
	}

	/**
	 * Unlike newInstance, this never creates an instance, so it returns null until newInstance,
	 * saveGetUserData or setUserData has set the field.
	 */
	public static UserData getUserData() {
		return userData;
	}

	public static void setUserData(UserData userData) {
		UserData.userData = userData;
	}

	public String getHeaderimg() {
		return headerimg;
	}

	public void setHeaderimg(String headerimg) {
		this.headerimg = headerimg;
	}

	// username,addressID,addreessName,headerimg,addressSite
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getID() {
		return id;
	}

	/**
	 * Sets the id field, which saveGetUserData loads from SAVEUSERIDFLAG; userID is a separate
	 * field that loading leaves alone.
	 */
	public void setID(String iD) {
		id = iD;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Writes the four address values and commits synchronously; the in-memory instance keeps its
	 * old address until saveGetUserData reloads.
	 */
	public static void savaAddressID(Context context, String strinId,
			String strAddName, String strSite, String strPhone) {
		Utils util = Utils.newInstance();
		// Each save method opens its own editor on the same file, and their keys differ, so saving
		// one group never overwrites another.
		SharedPreferences.Editor editor = util.saveData(context,
				StringUtils.SAVEUSERFFILE);
		// Passing null for a value removes that key, so a later saveGetUserData reads it back as
		// an empty string.
		editor.putString(StringUtils.ADDRESSID, strinId);
		editor.putString(StringUtils.ADDRESSIDNAME, strAddName);
		editor.putString(StringUtils.ADDRESSIDSITE, strSite);
		editor.putString(StringUtils.ADDRESSPHONE, strPhone);
		editor.commit();
	}

	public static void saveUserData(Context context, String username,
			String password, String ID, String status) {
		Utils util = Utils.newInstance();
		SharedPreferences.Editor editor = util.saveData(context,
				StringUtils.SAVEUSERFFILE);
		editor.putString(StringUtils.SAVENAMEFLAG, username);
		editor.putString(StringUtils.SAVEPASSWORDFLAG, password);
		editor.putString(StringUtils.SAVEUSERIDFLAG, ID);
		// The status argument is stored under SAVEUSERIMGFLAG, and saveGetUserData reads it back
		// from there into status.
		editor.putString(StringUtils.SAVEUSERIMGFLAG, status);
		editor.commit();
	}

	public static void saveWeiXinData(Context context, String strId,
			String strname, String strNieCheng, String strOpenid,
			String strHeadUrl, String strUnionId) {
		Utils util = Utils.newInstance();
		SharedPreferences.Editor editor = util.saveData(context,
				StringUtils.SAVEUSERFFILE);
		editor.putString(StringUtils.WEIXINID, strId);
		editor.putString(StringUtils.WEIXINNAME, strname);
		editor.putString(StringUtils.NICHENG, strNieCheng);
		editor.putString(StringUtils.OPENID, strOpenid);
		editor.putString(StringUtils.HEADIMGURL, strHeadUrl);
		editor.putString(StringUtils.UNIONID, strUnionId);
		editor.commit();
	}

	/**
	 * Every read defaults to an empty string, so a key that was never saved loads as an empty
	 * string rather than null; for example, getUsername returns an empty string until saveUserData
	 * has run.
	 */
	public static UserData saveGetUserData(Context context) {
		Utils utils = Utils.newInstance();
		SharedPreferences sp = utils.getSaveData(context,
				StringUtils.SAVEUSERFFILE);
		// Reuses the existing shared instance, so fields not loaded here, such as headerimg and
		// userID, keep whatever they held before.
		UserData usedata = newInstance();
		usedata.setUsername(sp.getString(StringUtils.SAVENAMEFLAG, ""));
		usedata.setPassword(sp.getString(StringUtils.SAVEPASSWORDFLAG, ""));
		usedata.setID(sp.getString(StringUtils.SAVEUSERIDFLAG, ""));
		usedata.setStatus(sp.getString(StringUtils.SAVEUSERIMGFLAG, ""));
		usedata.setAddressID(sp.getString(StringUtils.ADDRESSID, ""));
		usedata.setAddreessName(sp.getString(StringUtils.ADDRESSIDNAME, ""));
		usedata.setAddressSite(sp.getString(StringUtils.ADDRESSIDSITE, ""));
		usedata.setAddressPhone(sp.getString(StringUtils.ADDRESSPHONE, ""));
		usedata.setWeixID(sp.getString(StringUtils.WEIXINID, ""));
		usedata.setName(sp.getString(StringUtils.WEIXINNAME, ""));
		usedata.setOpenid(sp.getString(StringUtils.OPENID, ""));
		usedata.setNickname(sp.getString(StringUtils.NICHENG, ""));
		usedata.setHeadimgurl(sp.getString(StringUtils.HEADIMGURL, ""));
		usedata.setUnionid(sp.getString(StringUtils.UNIONID, ""));
		setUserData(usedata);
		return usedata;
	}

}

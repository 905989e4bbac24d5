/*
 * Global mutable slots: every field is public static and starts null, so a value set anywhere is
 * seen process-wide until overwritten, and readers must handle null.
 */
package com.lanritix.model.base;

public class StorageData {
	public static String TYPE = null;
	public static String COLLECT = null;
	/**
	 * MONTH is an Integer, not int, so unboxing it while it is still null throws
	 * NullPointerException.
	 */
	public static Integer MONTH = null;
	public static String ORDERID = null;
	public static String FATHER = null;
	// parent_name,parent_phone,parent_mobile,friend_name,friend_phone,friend_mobile,school,city,address,qq,wenxin
	public static String PARENT_NAME = null;
	public static String PARENT_PHONE = null;
	public static String FRIEND_NAME = null;
	public static String FRIEND_PHONE = null;
	public static String PARENT_MOBILE = null;
	public static String FRIEND_MOBILE = null;
	public static String SCHOOL = null;
	public static String PHONE = null;
	public static String WENXIN = null;
	public static String QQ = null;
	public static String CITY = null;
	public static String ADDRESS = null;
	public static String STATUS = null;
	
}

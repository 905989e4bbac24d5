/*
 * Constant keys and flags: String names used as keys in a saved preferences file, plus two int
 * flags. UserData uses SAVEUSERFFILE as the file name and many of the other keys to write and read
 * each field, so changing a key's value strands data already stored under the old one.
 */
package com.lanritix.model.base;

public class StringUtils {

	/**
	 * WEIXINID and OPENID serve directly as preference keys in UserData.saveWeiXinData and
	 * saveGetUserData.
	 */
	public static final String WEIXINID = "weixinID";

	public static final String OPENID = "openid";

	// 支付
	public static final int SDK_PAY_FLAG = 1;
	public static final int SDK_CHECK_FLAG = 2;

	// 分享
	public static final String YPAYFLAGFEE = "fee";
	public static final String YPAYFLAGXCHTRAINORDERID = "xchtrainorderID";
	public static final String YUEXHUSERID = "userid";
	public static final String YUEXHUSERNAME = "username";
	public static final String ADDRESSPHONE = "addressPhone";
	public static final String ADDRESSIDNAME = "addressIDName";
	public static final String ADDRESSID = "addressID";
	public static final String ADDRESSIDSITE = "addressIDSite";
	public static final String WEIXINNAME = "weixinName";
	public static final String NICHENG = "weixinNicheng";
	public static final String HEADIMGURL = "headimgurl";
	public static final String UNIONID = "unionid";

	// 存储
	public static final String SAVEUSERFFILE = "saveUserDataFile";
	// 存储
	public static final String SAVEUSERFLAG = "saveUserData";
	public static final String SAVENAMEFLAG = "saveNameData";
	public static final String SAVEPASSWORDFLAG = "savePasswordData";
	public static final String SAVEUSERIDFLAG = "saveUserIDData";
	/**
	 * UserData writes and reads the status value under this key.
	 */
	public static final String SAVEUSERIMGFLAG = "saveUserImgData";
	//店铺
	public static final String SAVESHOPFLAG = "saveShopData";
	public static final String SAVEGUIDESTATEFILE = "saveGuideStateFile";
	//导购
	public static final String SAVEGUIDESTATEFlAG = "saveGuideStateData";
}

/*
 * Gathers device details for error reporting. Model and SDK level are captured from Build when the
 * object is created. Telephony values and the error message arrive later through setters.
 */
package com.lanritix.model.base;

import android.os.Build;

/**
 * 设备信息（机型、系统版本、电话信息）及崩溃时的错误信息
 */
public class DeviceInfoVo {
	private String phoneModel = Build.MODEL;
	/**
	 * SDK_INT is stored as its decimal string, so 19 becomes "19".
	 */
	private String sysSdk = String.valueOf(Build.VERSION.SDK_INT);
	private String imei;
	private String line1Number;
	private int networkType;
	private int phoneType;
	private String errorMsg;

	public String getPhoneModel() {
		return phoneModel;
	}
	public String getSysSdk() {
		return sysSdk;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setLine1Number(String line1Number) {
		this.line1Number = line1Number;
	}
	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}
	public void setPhoneType(int phoneType) {
		this.phoneType = phoneType;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}

/*
 * Holds one shipping address as read-only strings. UserCenterAddressListViewAdp shows domain and
 * cargoaddress joined, and treats an isdefault of exactly "1" as the default address.
 */
package com.lanritix.model.address;

/**
 * 收货地址（getcargoaddress 列表的一项）
 */
public class Cargoddress {
	private String id;
	private String consigner;
	private String consignerphone;
	private String domain;
	private String cargoaddress;
	private String isdefault;

	public String getId() {
		return id;
	}
	public String getConsigner() {
		return consigner;
	}
	public String getConsignerphone() {
		return consignerphone;
	}
	public String getDomain() {
		return domain;
	}
	public String getCargoaddress() {
		return cargoaddress;
	}
	public String getIsdefault() {
		return isdefault;
	}
}

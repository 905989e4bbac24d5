/*
 * Read-only delivery address. Each place name is paired with an ID, and AddressListViewAdp joins
 * the four text parts into one line.
 */
package com.lanritix.work.entity;

/**
 * 收货地址；isDefault 为 1 表示默认地址
 */
public class Addresses {
	private String address_id;
	private String fullname;
	private String mobile;
	/**
	 * IDs and names come in pairs: provinceID with province, cityID with city, regionID with
	 * region.
	 */
	private String provinceID;
	private String province;
	private String cityID;
	private String city;
	private String regionID;
	private String region;
	private String address;
	/**
	 * AddressListViewAdp shows the default mark only for 1; any other value counts as not default.
	 */
	private int isDefault;

	public String getAddress_id() {
		return address_id;
	}
	public String getFullname() {
		return fullname;
	}
	public String getMobile() {
		return mobile;
	}
	public String getProvinceID() {
		return provinceID;
	}
	public String getProvince() {
		return province;
	}
	public String getCityID() {
		return cityID;
	}
	public String getCity() {
		return city;
	}
	public String getRegionID() {
		return regionID;
	}
	public String getRegion() {
		return region;
	}
	public String getAddress() {
		return address;
	}
	public int getIsDefault() {
		return isDefault;
	}
}

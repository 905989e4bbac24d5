/*
 * Plain String bean for an address record that, unlike Findaddress, also carries userID and
 * addTime and has no serialization contract. Setters store values unchanged, and toString prints
 * all eight fields in declaration order.
 */
package com.lanritix.model.address;

public class Redact {
	private String id;
	// id userID consigner domain cargoaddress consignerphone addTime isdefault
	private String userID;
	private String consigner;
	private String domain;
	private String cargoaddress;
	private String consignerphone;
	/**
	 * Kept as a String, so no date parsing or ordering is applied here.
	 */
	private String addTime;
	/**
	 * String flag, not boolean; any value, including null, is accepted as is.
	 */
	private String isdefault;
	
	/**
	 * Unset fields appear as the text null, because String concatenation renders null references
	 * that way.
	 */
	@Override
	public String toString() {
		return "Redact [id=" + id + ", userID=" + userID + ", consigner="
				+ consigner + ", domain=" + domain + ", cargoaddress="
				+ cargoaddress + ", consignerphone=" + consignerphone
				+ ", addTime=" + addTime + ", isdefault=" + isdefault + "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getConsigner() {
		return consigner;
	}
	public void setConsigner(String consigner) {
		this.consigner = consigner;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getCargoaddress() {
		return cargoaddress;
	}
	public void setCargoaddress(String cargoaddress) {
		this.cargoaddress = cargoaddress;
	}
	public String getConsignerphone() {
		return consignerphone;
	}
	public void setConsignerphone(String consignerphone) {
		this.consignerphone = consignerphone;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	
	
}

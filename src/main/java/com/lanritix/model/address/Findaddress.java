/*
 * Serializable bean of six String fields describing one address entry, with getters, setters and a
 * toString that lists every field. Nothing here validates values, and isdefault is a String, so
 * what counts as a default flag is decided by callers.
 */
package com.lanritix.model.address;

import java.io.Serializable;

public class Findaddress implements Serializable {
	/**
	 * Fixed at 1L; changing it makes previously serialized Findaddress instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Held as text rather than boolean, and no format or range check is applied to it.
	 */
	private String isdefault;
	private String cargoaddress;
	private String consigner;
	private String domain;
	private String consignerphone;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCargoaddress() {
		return cargoaddress;
	}
	public void setCargoaddress(String cargoaddress) {
		this.cargoaddress = cargoaddress;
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
	public String getConsignerphone() {
		return consignerphone;
	}
	public void setConsignerphone(String consignerphone) {
		this.consignerphone = consignerphone;
	}
	public String getIsdefault() {
		return isdefault;
	}
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}
	@Override
	public String toString() {
		return "Findaddress [id=" + id + ", isdefault=" + isdefault
				+ ", cargoaddress=" + cargoaddress + ", consigner=" + consigner
				+ ", domain=" + domain + ", consignerphone=" + consignerphone
				+ "]";
	}
	
}

/*
 * Holds one collected-store record as text fields, each read and written through its own getter
 * and setter, and the class can be serialized as a whole. Every field, count and addTime included,
 * is a String, so callers must parse these values before any arithmetic or date comparison. A
 * field that was never set reads back as null.
 */
package com.lanritix.model.collect;

import java.io.Serializable;

public class Collectstore implements Serializable {
	
	/**
	 * Fixed at 1 so data serialized from an older shape of this class still loads after fields are
	 * added. A field missing from that data reads as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String userID;
	private String addTime;
	private String productID;
	private String sellerID;
	private String sellerimg;
	private String seller_name;
	private String city;
	private String count;
	
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getSellerimg() {
		return sellerimg;
	}
	public void setSellerimg(String sellerimg) {
		this.sellerimg = sellerimg;
	}
	public String getSellerID() {
		return sellerID;
	}
	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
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
	public String getAddTime() {
		return addTime;
	}
	
	
	@Override
	public String toString() {
		return "Collectstore [id=" + id + ", userID=" + userID + ", addTime="
				+ addTime + ", productID=" + productID + ", sellerID="
				+ sellerID + ", sellerimg=" + sellerimg + ", seller_name="
				+ seller_name + ", city=" + city + ", count=" + count + "]";
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getProductID() {
		return productID;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	

}

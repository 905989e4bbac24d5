/*
 * Holds one order-list entry as string fields filled through setters: amount, order number, time,
 * delivery address, consigner contact, invoice, express details and seller. Nothing is validated
 * or converted, so every value, numeric ones included, reaches callers exactly as it was set, and
 * an unset field reads back as null.
 */
package com.lanritix.model.indent;

public class MyIndentLisy {
	private String goods_amount;
	private String xforder_sn;
	private String addTime;
	private String cargoaddress;
	private String consigner;
	private String domain;
	private String expressoldname;
	private String expressID;
	private String sellerID;
	


	private String consignerphone;
	private String fapiao;
	/**
	 * expressUID, express_sn and expressID are separate fields, and setting one leaves the others
	 * unchanged.
	 */
	private String expressUID;
	private String express_sn;
	
	
	
	
	


	public String getExpressID() {
		return expressID;
	}
	public void setExpressID(String expressID) {
		this.expressID = expressID;
	}
	public String getSellerID() {
		return sellerID;
	}
	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}
	public String getExpressoldname() {
		return expressoldname;
	}
	public void setExpressoldname(String expressoldname) {
		this.expressoldname = expressoldname;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	@Override
	public String toString() {
		return "MyIndentLisy [goods_amount=" + goods_amount + ", xforder_sn="
				+ xforder_sn + ", addTime=" + addTime + ", cargoaddress="
				+ cargoaddress + ", consigner=" + consigner
				+ ", domain=" + domain + ", expressoldname=" + expressoldname
				+ ", sellerID=" + sellerID 
				+ ", consignerphone="
				+ consignerphone + ", fapiao=" + fapiao + ", expressUID="
				+ expressUID + ", express_sn=" + express_sn + "]";
	}
	/**
	 * goods_amount is kept as text and must be parsed before any arithmetic. Integer.parseInt or
	 * new BigDecimal throw on null or non-numeric values.
	 */
	public String getGoods_amount() {
		return goods_amount;
	}
	/**
	 * Stores the text as given, including null or an empty string, with no trimming or numeric
	 * check.
	 */
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
	}
	public String getXforder_sn() {
		return xforder_sn;
	}
	public void setXforder_sn(String xforder_sn) {
		this.xforder_sn = xforder_sn;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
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
	
	public String getConsignerphone() {
		return consignerphone;
	}
	public void setConsignerphone(String consignerphone) {
		this.consignerphone = consignerphone;
	}
	public String getFapiao() {
		return fapiao;
	}
	public void setFapiao(String fapiao) {
		this.fapiao = fapiao;
	}
	public String getExpressUID() {
		return expressUID;
	}
	public void setExpressUID(String expressUID) {
		this.expressUID = expressUID;
	}
	public String getExpress_sn() {
		return express_sn;
	}
	public void setExpress_sn(String express_sn) {
		this.express_sn = express_sn;
	}
}

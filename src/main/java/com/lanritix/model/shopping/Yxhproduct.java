/*
 * Holds one product's text fields, such as name, id, images, seller, prices and sale counts, with
 * a getter and setter for each, and the class can be serialized as a whole. No field is parsed or
 * checked, so goods_price, first_price and salenum come back exactly as set. Callers must convert
 * them before arithmetic.
 */
package com.lanritix.model.shopping;

import java.io.Serializable;

public class Yxhproduct  implements Serializable {
	
	
	/**
	 * Kept at 1 so serialized products stay readable after fields are added; a field absent from
	 * the older data reads as null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String name;
	private String id;
	/**
	 * img, img2, img3 and img4 are four separate image fields with no list or count joining them,
	 * so an image that was not supplied simply reads as null.
	 */
	private String img;
	private String sellerID;
	private String seller_name;
	private String goods_price;
	private String img2;
	private String img3;
	private String img4;
	private String report;
	private String salenum;
	/**
	 * issize and iscolor are strings, not booleans, so callers compare the text itself, and an
	 * unset value is null.
	 */
	private String issize;
	private String iscolor;
	private String first_price;
	private String brokerage;
	private String fanli;
	private String shangjia;
	private String qiniu;
	


	public String getQiniu() {
		return qiniu;
	}

	public void setQiniu(String qiniu) {
		this.qiniu = qiniu;
	}

	public String getShangjia() {
		return shangjia;
	}

	public void setShangjia(String shangjia) {
		this.shangjia = shangjia;
	}

	public String getFanli() {
		return fanli;
	}

	public void setFanli(String fanli) {
		this.fanli = fanli;
	}

	public String getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}

	public String getFirst_price() {
		return first_price;
	}

	public void setFirst_price(String first_price) {
		this.first_price = first_price;
	}

	public String getIscolor() {
		return iscolor;
	}

	public void setIscolor(String iscolor) {
		this.iscolor = iscolor;
	}

	public String getIssize() {
		return issize;
	}

	public void setIssize(String issize) {
		this.issize = issize;
	}

	public String getSalenum() {
		return salenum;
	}

	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	@Override
	public String toString() {
		return "Yxhproduct [report=" + report + ", name=" + name + ", id="
				+ id + ", img=" + img + ", sellerID=" + sellerID
				+ ", seller_name=" + seller_name + ", img2=" + img2 + ", img3="
				+ img3 + ", img4=" + img4 + ", goods_price=" + goods_price
				+ "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSellerID() {
		return sellerID;
	}

	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	

	

}

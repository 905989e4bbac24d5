/*
 * Mutable bean describing one order: amounts and status as Strings, the receiving contact and
 * address, shipping and seller identifiers, and a List of ProductData lines. Setters store
 * references as given, so setDetail keeps the caller's list and getDetail hands back that same
 * list. toString prints the amount, status, contact and address fields plus the detail list, but
 * leaves out express_sn, expressUID, seller_name and sellerID.
 */
package com.lanritix.model.base;

import java.util.List;

public class OrderDetailData {
    /**
     * The three amounts are separate Strings; no relation such as total_amount being goods_amount
     * plus fee_amount is computed or checked here.
     */
    private String goods_amount;
    private String total_amount;
    private String fee_amount;
    private String status;
    private String consigner;
    private String consignerphone;
    private String cargoaddress;
    private String domain;
    /**
     * Null until setDetail is called, in which case toString prints detail=null; otherwise
     * toString uses the list's own toString.
     */
    private List<ProductData> detail;
    /**
     * express_sn and expressUID are independent Strings; nothing here links expressUID to an
     * Express object.
     */
    private String express_sn;
    private String expressUID;
    private String seller_name;
    private String sellerID;
    
    
    

	public String getSellerID() {
		return sellerID;
	}
	public void setSellerID(String sellerID) {
		this.sellerID = sellerID;
	}
	public String getExpress_sn() {
		return express_sn;
	}
	public void setExpress_sn(String express_sn) {
		this.express_sn = express_sn;
	}
	public String getExpressUID() {
		return expressUID;
	}
	public void setExpressUID(String expressUID) {
		this.expressUID = expressUID;
	}
	public String getSeller_name() {
		return seller_name;
	}
	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}
	@Override
	public String toString() {
		return "OrderDetailData [goods_amount=" + goods_amount
				+ ", total_amount=" + total_amount + ", fee_amount="
				+ fee_amount + ", status=" + status + ", consigner="
				+ consigner + ", consignerphone=" + consignerphone
				+ ", cargoaddress=" + cargoaddress + ", domain=" + domain
				+ ", detail=" + detail + "]";
	}
	public String getTotal_amount() {
		return total_amount;
	}
	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
	public String getFee_amount() {
		return fee_amount;
	}
	public void setFee_amount(String fee_amount) {
		this.fee_amount = fee_amount;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<ProductData> getDetail() {
		return detail;
	}
	public void setDetail(List<ProductData> detail) {
		this.detail = detail;
	}
	public String getGoods_amount() {
		return goods_amount;
	}
	public void setGoods_amount(String goods_amount) {
		this.goods_amount = goods_amount;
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
	public String getCargoaddress() {
		return cargoaddress;
	}
	public void setCargoaddress(String cargoaddress) {
		this.cargoaddress = cargoaddress;
	}

}

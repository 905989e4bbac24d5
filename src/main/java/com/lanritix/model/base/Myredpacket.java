/*
 * Mutable bean of five String fields with plain getters and setters and a toString that prints all
 * of them; no field is parsed or checked.
 */
package com.lanritix.model.base;

public class Myredpacket {
	// id hongbao_sn hongbao_amount endTime
	private String id;
	private String hongbao_sn;
	/**
	 * The amount is stored as text, so any arithmetic on it needs parsing by the caller.
	 */
	private String hongbao_amount;
	/**
	 * No fixed set of status values is enforced here; any String is accepted.
	 */
	private String status;
	private String endTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		return "Myredpacket [id=" + id + ", hongbao_sn=" + hongbao_sn
				+ ", hongbao_amount=" + hongbao_amount + ", status=" + status
				+ ", endTime=" + endTime + "]";
	}
	public String getHongbao_sn() {
		return hongbao_sn;
	}
	public void setHongbao_sn(String hongbao_sn) {
		this.hongbao_sn = hongbao_sn;
	}
	public String getHongbao_amount() {
		return hongbao_amount;
	}
	public void setHongbao_amount(String hongbao_amount) {
		this.hongbao_amount = hongbao_amount;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	
}

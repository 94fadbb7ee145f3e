// Stand-in for the xmw SDK, which can't be had here: only the members that the project calls.
package com.xmwsdk.model;

public class PayInfo {

	private String purchase_serial;
	private String amount;
	private String app_subject;
	private String app_description;
	private String app_ext1;
	private String app_order_id;
	private String app_user_id;

	public String getPurchase_serial() {
		return purchase_serial;
	}

	public void setPurchase_serial(String purchase_serial) {
		this.purchase_serial = purchase_serial;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setApp_subject(String app_subject) {
		this.app_subject = app_subject;
	}

	public void setApp_description(String app_description) {
		this.app_description = app_description;
	}

	public void setApp_ext1(String app_ext1) {
		this.app_ext1 = app_ext1;
	}

	public void setApp_order_id(String app_order_id) {
		this.app_order_id = app_order_id;
	}

	public void setApp_user_id(String app_user_id) {
		this.app_user_id = app_user_id;
	}

	@Override
	public String toString() {
		return "serial=" + purchase_serial + " amount=" + amount + " subject=" + app_subject + " description="
				+ app_description + " ext1=" + app_ext1 + " order=" + app_order_id + " user=" + app_user_id;
	}
}

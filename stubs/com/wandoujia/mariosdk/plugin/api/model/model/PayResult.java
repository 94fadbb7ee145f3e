// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.model;

public class PayResult {

	private final String orderId;

	private final long amount;

	public PayResult(String orderId, long amount) {
		this.orderId = orderId;
		this.amount = amount;
	}

	public String getOrderId() {
		return orderId;
	}

	public long getAmount() {
		return amount;
	}
}

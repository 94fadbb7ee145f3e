/*
 * Plain serializable bean filled by the game, completed through ChannelApi.getOrderId and read by
 * SdkHelper and VivoActivty.
 */
package cn.draritro.commonsdk.entry;

import java.io.Serializable;

/**
 * One purchase. It travels to VivoActivty as the Intent extra "info". amount is in cents, rate is
 * the game currency per yuan, and a nonzero chargeMount is the game currency given directly.
 * vivoSign holds the channel's signature or serial that getOrderId obtained.
 */
public class CommonSdkChargeInfo implements Serializable {

	/**
	 * A fixed serial version keeps the object readable when the Intent extra is serialized and
	 * read back in VivoActivty.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Posted as uid; a null uid is left out of the form.
	 */
	private String uid;
	/**
	 * E.g. 600 is 6 yuan; at rate 10 that is 60 in game currency, and SdkHelper posts it as amount
	 * 600.
	 */
	private int amount;
	private int rate;
	private int chargeMount;
	private String des;
	private String productName;
	/**
	 * Posted as cp_order_id and handed to the payment screen as transNo; null until set.
	 */
	private String orderId;
	private String roleId;
	/**
	 * Handed to the payment screen as its signature extra.
	 */
	private String vivoSign;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getVivoSign() {
		return vivoSign;
	}

	public void setVivoSign(String vivoSign) {
		this.vivoSign = vivoSign;
	}
}

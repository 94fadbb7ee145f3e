// Stand-in for the vivo payment SDK, which can't be had here: it keeps the app id that the payment uses.
package com.bbk.payment;

import android.content.Context;

public class PaymentActionDetailsInit {

	static String appId;

	public PaymentActionDetailsInit(Context context, String appId) {
		PaymentActionDetailsInit.appId = appId;
	}
}

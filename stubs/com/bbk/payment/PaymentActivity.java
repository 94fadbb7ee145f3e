// Stand-in for the vivo payment screen, which can't be had here. It answers unpaid, unless a test
// calls answerPaid(true); a payment also needs the app id from PaymentActionDetailsInit, an order
// and a signature. The result holds "pay_result" and "transNo".
package com.bbk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class PaymentActivity extends Activity {

	private static boolean paid;

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent request = getIntent();
		String transNo = request.getStringExtra("transNo");
		String signature = request.getStringExtra("signature");
		Log.i("PaymentActivity", "pay appId=" + PaymentActionDetailsInit.appId + " transNo=" + transNo
				+ " signature=" + signature + " price=" + request.getIntExtra("price", 0)
				+ " product=" + request.getStringExtra("productName"));
		boolean valid = !TextUtils.isEmpty(PaymentActionDetailsInit.appId) && !TextUtils.isEmpty(transNo)
				&& !TextUtils.isEmpty(signature);
		Intent result = new Intent();
		result.putExtra("transNo", transNo);
		result.putExtra("pay_result", paid && valid);
		setResult(RESULT_OK, result);
		finish();
	}
}

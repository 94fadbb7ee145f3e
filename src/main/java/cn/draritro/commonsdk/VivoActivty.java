/*
 * Bridges a purchase to the payment screen: onCreate copies the order fields of the "info" extra
 * into an Intent for PaymentActivity and starts it for a result, and onActivityResult turns that
 * result into 0 or -2 on the static callback and closes this screen. The requestId read in
 * onCreate is the code matched later, so both steps must see the same value.
 */
package cn.draritro.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.draritro.commonsdk.api.CommonSdkCallBack;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.util.CallbackUtil;

import com.bbk.payment.PaymentActivity;

/**
 * Runs the vivo payment for VivoChannel.charge, under the request code of the extra "requestId",
 * and reports its result through the static callback, which charge sets before starting it.
 */
public class VivoActivty extends Activity {

	public static CommonSdkCallBack callback;

	private int requestId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestId = getIntent().getIntExtra("requestId", 0);
		CommonSdkChargeInfo info = (CommonSdkChargeInfo) getIntent().getSerializableExtra("info");
		Intent intent = new Intent(this, PaymentActivity.class);
		intent.putExtra("transNo", info.getOrderId());
		intent.putExtra("signature", info.getVivoSign());
		intent.putExtra("price", info.getAmount());
		intent.putExtra("productName", info.getProductName());
		startActivityForResult(intent, requestId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestId) {
			// Only RESULT_OK with data whose pay_result is true counts as paid; a cancelled
			// screen, missing data or pay_result false all report -2.
			boolean paid = resultCode == RESULT_OK && data != null && data.getBooleanExtra("pay_result", false);
			CallbackUtil.notifyPayResult(callback, paid ? 0 : -2);
			// Finishing only on the matching request code leaves this screen open for any other
			// result.
			finish();
		}
	}
}

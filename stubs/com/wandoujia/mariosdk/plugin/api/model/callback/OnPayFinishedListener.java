// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;

public interface OnPayFinishedListener {

	void onPayFail(PayResult payResult);

	void onPaySuccess(PayResult payResult);
}

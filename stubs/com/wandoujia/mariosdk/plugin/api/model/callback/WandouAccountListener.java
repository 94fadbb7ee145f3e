// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.callback;

/** Account events from the floating window. */
public interface WandouAccountListener {

	void onLoginFailed(int code, String msg);

	void onLoginSuccess();

	void onLogoutSuccess();
}

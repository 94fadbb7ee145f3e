// Stand-in for the vivo account SDK, which can't be had here: only the members that the project calls.
package com.vivo.account.base.accounts;

public interface OnVivoAccountChangedListener {

	void onAccountLogin(String openId, String uid, String token);

	void onAccountLoginCancled();

	void onAccountRemove(boolean removed);
}

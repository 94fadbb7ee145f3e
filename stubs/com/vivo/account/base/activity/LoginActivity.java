// Stand-in for the vivo account SDK's login screen, which can't be had here. It signs in the account
// named in the static field "account" through the registered listener, or reports a cancel when
// none is named, and closes. open_id, uid and token are computed from the account.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.account.base.accounts.OnVivoAccountChangedListener;
import com.vivo.account.base.accounts.VivoAccountManager;

public class LoginActivity extends Activity {

	/** The account that the next sign-in uses; null cancels it. */
	public static String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OnVivoAccountChangedListener listener = VivoAccountManager.getInstance(this).getListener();
		if (account == null) {
			listener.onAccountLoginCancled();
		} else {
			String uid = "" + (account.hashCode() & 0x7fffffff);
			String openId = Integer.toHexString(("open:" + account).hashCode());
			String token = openId + "." + Long.toHexString(System.currentTimeMillis())
					+ (getIntent().getBooleanExtra("switchAccount", false) ? ".switch" : "");
			listener.onAccountLogin(openId, uid, token);
		}
		finish();
	}
}

// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
// Its login signs in the player named in the static field "account", or finishes with CANCEL when
// none is named; pay answers unpaid unless a test calls answerPaid(true). logoutFromFloatingWindow
// does what the player's logout in the SDK's floating window does. Calls are logged under the tag
// "WandouGamesApi".
package com.wandoujia.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.callback.WandouAccountListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.PayResult;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.wandoujia.mariosdk.plugin.api.model.model.WandouPlayer;

import java.util.ArrayList;
import java.util.List;

public class WandouGamesApi {

	private static final String TAG = "WandouGamesApi";

	/** The player that the next login signs in; null cancels it. */
	public static String account;

	private static boolean paid;

	private final long keyId;

	private final String secretKey;

	private final List<WandouAccountListener> accountListeners = new ArrayList<WandouAccountListener>();

	private volatile WandouPlayer player;

	private WandouGamesApi(long keyId, String secretKey) {
		this.keyId = keyId;
		this.secretKey = secretKey;
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static void initPlugin(Context context, long keyId, String secretKey) {
		Log.i(TAG, "initPlugin " + keyId);
	}

	public static class Builder {

		private final long keyId;

		private final String secretKey;

		public Builder(Context context, long keyId, String secretKey) {
			this.keyId = keyId;
			this.secretKey = secretKey;
		}

		public WandouGamesApi create() {
			return new WandouGamesApi(keyId, secretKey);
		}
	}

	public void setLogEnabled(boolean enabled) {
		Log.i(TAG, "setLogEnabled " + enabled);
	}

	public void init(Activity activity) {
		Log.i(TAG, "init " + keyId);
	}

	public void addWandouAccountListener(WandouAccountListener listener) {
		accountListeners.add(listener);
	}

	public void login(OnLoginFinishedListener listener) {
		if (account == null) {
			listener.onLoginFinished(LoginFinishType.CANCEL, null);
			return;
		}
		player = new WandouPlayer("" + (account.hashCode() & 0x7fffffff), account);
		listener.onLoginFinished(LoginFinishType.LOGIN, new UnverifiedPlayer(player.getId()));
	}

	public WandouPlayer getCurrentPlayerInfo() {
		return player;
	}

	/** The current player's id, the expiry in epoch seconds and a check computed with the secret key. */
	public String getToken(int seconds) {
		WandouPlayer current = player;
		if (current == null) {
			return null;
		}
		long expires = System.currentTimeMillis() / 1000 + seconds;
		String payload = current.getId() + "." + expires;
		return payload + "." + Integer.toHexString((keyId + secretKey + payload).hashCode());
	}

	public void logout(OnLogoutFinishedListener listener) {
		player = null;
		listener.onLoginFinished(LogoutFinishType.LOGOUT_SUCCESS);
	}

	public void logoutFromFloatingWindow() {
		player = null;
		for (WandouAccountListener listener : accountListeners) {
			listener.onLogoutSuccess();
		}
	}

	public void pay(Activity activity, String des, long amount, String orderId, OnPayFinishedListener listener) {
		Log.i(TAG, "pay des=" + des + " amount=" + amount + " orderId=" + orderId);
		PayResult result = new PayResult(orderId, amount);
		if (paid && player != null) {
			listener.onPaySuccess(result);
		} else {
			listener.onPayFail(result);
		}
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}
}

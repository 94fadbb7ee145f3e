// Stand-in for the xmw SDK, which can't be had here: only the members that the project calls.
// invokeLogin signs in the account named in the static field "account" and answers with an access
// token that it issued, or with code 2 (cancelled) when none is named, or -1 before initxmw.
// invokePay answers unpaid (-2) unless a test calls answerPaid(true). Calls are logged under the
// tag "XmwMatrix".
package com.xmwsdk.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xmwsdk.inface.XmwIDispatcherCallback;
import com.xmwsdk.model.PayInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class XmwMatrix {

	private static final String TAG = "XmwMatrix";

	/** The account that the next login signs in; null cancels it. */
	public static String account;

	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

	private static String packageName;

	private static boolean paid;

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	/** The account that a token was issued to, or null for a token never issued. */
	public static String accountOf(String token) {
		return token == null ? null : tokens.get(token);
	}

	public static void initxmw(Context context, String pkg) {
		packageName = pkg;
		Log.i(TAG, "initxmw " + pkg);
	}

	public static void invokeLogin(Activity activity, XmwIDispatcherCallback callback, boolean landscape) {
		Log.i(TAG, "invokeLogin landscape=" + landscape);
		if (packageName == null) {
			callback.onFinished(-1, "{\"error\":\"not inited\"}");
		} else if (account == null) {
			callback.onFinished(2, "{\"error\":\"cancel\"}");
		} else {
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, account);
			callback.onFinished(0, "{\"access_token\":\"" + token + "\"}");
		}
	}

	public static void invokePay(Activity activity, XmwIDispatcherCallback callback, PayInfo payInfo) {
		Log.i(TAG, "invokePay " + payInfo);
		if (paid && !TextUtils.isEmpty(payInfo.getPurchase_serial())) {
			callback.onFinished(0, "{\"serial\":\"" + payInfo.getPurchase_serial() + "\"}");
		} else {
			callback.onFinished(-2, "{\"error\":\"unpaid\"}");
		}
	}

	public static void closeXmw(Activity activity) {
		packageName = null;
		Log.i(TAG, "closeXmw");
	}
}

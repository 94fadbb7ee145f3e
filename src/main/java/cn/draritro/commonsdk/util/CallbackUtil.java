/*
 * Formats channel results for the game: the two login methods hop onto the activity's UI thread
 * with runOnUiThread, which runs at once when already there, while notifyPayResult calls the
 * callback on the current thread.
 */
package cn.draritro.commonsdk.util;

import android.app.Activity;

import cn.draritro.commonsdk.api.CommonSdkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login answers reach the game on its main thread.
 */
public class CallbackUtil {

	public static void notifyLoginSuccess(Activity activity, final String uid, final String name,
			final String channel, final CommonSdkCallBack cb) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject login = new JSONObject();
				try {
					login.put("uid", uid);
					login.put("name", name);
					login.put("channel", channel);
				} catch (JSONException e) {}
				cb.loginOnFinish(login.toString(), 0);
			}
		});
	}

	/**
	 * 2 is a cancelled login, any other code a failed one.
	 */
	public static void notifyResult(Activity activity, final CommonSdkCallBack cb, final int code) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cb.loginOnFinish(code == 2 ? "登录取消" : "登录失败", code);
			}
		});
	}

	/**
	 * 0 is paid, -2 failed.
	 */
	public static void notifyPayResult(CommonSdkCallBack cb, int code) {
		cb.chargeOnFinish(code == 0 ? "支付成功" : "支付失败", code);
	}
}

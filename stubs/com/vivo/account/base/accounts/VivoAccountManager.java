// Stand-in for the vivo account SDK, which can't be had here: only the members that the project calls.
// It keeps the registered listener, which the LoginActivity stand-in signs in through; the other
// calls log what they were given under the tag "VivoAccountManager".
package com.vivo.account.base.accounts;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class VivoAccountManager {

	private static final String TAG = "VivoAccountManager";

	private static VivoAccountManager instance;

	private OnVivoAccountChangedListener listener;

	public static synchronized VivoAccountManager getInstance(Context context) {
		if (instance == null) {
			instance = new VivoAccountManager();
		}
		return instance;
	}

	public void registeListener(OnVivoAccountChangedListener listener) {
		this.listener = listener;
	}

	public void unRegisteListener(OnVivoAccountChangedListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	/** The listener that the login screen reports to, or null before one is registered. */
	public OnVivoAccountChangedListener getListener() {
		return listener;
	}

	public static void vivoAccountStartAssistView(Activity activity) {
		Log.i(TAG, "assistView " + activity.getClass().getSimpleName());
	}

	public static void vivoAccountonDestroy(Activity activity) {
		Log.i(TAG, "destroy " + activity.getClass().getSimpleName());
	}

	public static void vivoAccountreportRoleInfo(String roleId, String roleLevel, String serverId,
			String roleName, Activity activity, String serverName) {
		Log.i(TAG, "roleInfo " + roleId + "," + roleLevel + "," + serverId + "," + roleName + "," + serverName);
	}
}

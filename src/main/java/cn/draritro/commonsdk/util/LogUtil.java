/*
 * Writes every message to logcat at info level; print uses the tag CommonSdk.
 */
package cn.draritro.commonsdk.util;

import android.util.Log;

public class LogUtil {

	public static void print(String msg) {
		log("CommonSdk", msg);
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}

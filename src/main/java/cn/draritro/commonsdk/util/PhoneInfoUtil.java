/*
 * Every getter is a named key passed to getMetaData, which reads the application's manifest
 * meta-data afresh on each call; nothing is cached.
 */
package cn.draritro.commonsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's keys from the <meta-data> of its manifest. Every value is read as text, a
 * number too; a missing key gives null.
 */
public class PhoneInfoUtil {

	/** Set again by every login and role report. */
	public static boolean isFirst = false;

	public static String getAppkey(Context ctx) {
		return getMetaData(ctx, "APPKEY");
	}

	public static String getGameId(Context ctx) {
		return getMetaData(ctx, "GAME_ID");
	}

	/** The vivo cp id. */
	public static String getCPIDByString(Context ctx) {
		return getMetaData(ctx, "CP_ID");
	}

	/** The vivo app id, for the payment. */
	public static String getAppIdSting(Context ctx) {
		return getMetaData(ctx, "APP_ID");
	}

	public static String getXMWAppId(Context ctx) {
		return getMetaData(ctx, "XMW_APP_ID");
	}

	/**
	 * {key id, secret key}, or null when either is missing. The key id holds a long.
	 */
	public static String[] getKeyId(Context ctx) {
		String keyId = getMetaData(ctx, "KEY_ID");
		String secretKey = getMetaData(ctx, "SECRET_KEY");
		// Both must be present; one without the other gives null, as if neither were set.
		if (keyId == null || secretKey == null) {
			return null;
		}
		return new String[] { keyId, secretKey };
	}

	public static String getMetaData(Context ctx, String key) {
		try {
			Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.get returns the stored object, so an int such as GAME_ID 1001 comes back as
			// the text "1001".
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name gives null, like a missing key.
			return null;
		}
	}
}

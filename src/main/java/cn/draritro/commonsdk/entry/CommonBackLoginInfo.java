/*
 * Single eager instance whose sessionData starts null and is replaced, not merged, by each
 * setSessionData; XmwMessageHandler sets it on the main thread after a login.
 */
package cn.draritro.commonsdk.entry;

import org.json.JSONObject;

/**
 * The session data of the latest login, which the game reads back to verify it with its server.
 */
public class CommonBackLoginInfo {

	private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

	private JSONObject sessionData;

	public static CommonBackLoginInfo getInstance() {
		return instance;
	}

	public JSONObject getSessionData() {
		return sessionData;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}
}

/*
 * First step of the xmwan login: on success it stores the token and starts the user-info request,
 * whose answer XmwUserInfoResponseHandler hands to XmwMessageHandler.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import com.xmwsdk.inface.XmwIDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's login answer. Code 0 carries the access token, which the user info is then requested
 * with; any other code is the failed or cancelled login's result.
 */
class XmwLoginCallback implements XmwIDispatcherCallback {

	final XmwChannel channel;

	XmwLoginCallback(XmwChannel xmwChannel) {
		channel = xmwChannel;
	}

	@Override
	public void onFinished(int code, String data) {
		Log.i("123","xmw.login.onFinished code=" + code);
		if (code != 0) {
			channel.callbackResult(code);
			return;
		}
		try {
			// The token is stored before the request because XmwMessageHandler later copies
			// channel.accessToken into the session data.
			channel.accessToken = new JSONObject(data).getString("access_token");
			channel.requestUserInfo(channel.accessToken);
		} catch (JSONException e) {
			// A body that is not JSON or lacks access_token counts as failure -1.
			channel.callbackResult(-1);
		}
	}
}

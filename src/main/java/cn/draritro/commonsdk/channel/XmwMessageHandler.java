/*
 * Last step of the xmwan login, bound to the main looper so it runs there whatever thread the
 * user-info answer was posted from.
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finishes the login on the main thread from the user info: stores the uid, builds the session
 * data and reports login success (id, username). A failed request or an unreadable answer gives -1.
 */
class XmwMessageHandler extends Handler {

	final XmwChannel channel;

	XmwMessageHandler(XmwChannel xmwChannel) {
		super(Looper.getMainLooper());
		channel = xmwChannel;
	}

	@Override
	public void handleMessage(Message msg) {
		// what is 0 only for an HTTP 200 answer.
		if (msg.what != 0) {
			channel.callbackResult(-1);
			return;
		}
		try {
			JSONObject userInfo = new JSONObject((String) msg.obj);
			// getString throws when id is missing, which lands in the -1 branch; a numeric id
			// comes back as text.
			channel.uid = userInfo.getString("id");
			JSONObject sessionData = new JSONObject();
			sessionData.put("uid", channel.uid);
			sessionData.put("access_token", channel.accessToken);
			sessionData.put("channel", "xmwan");
			sessionData.put("game_id", PhoneInfoUtil.getGameId(channel.activity));
			// The session data is replaced before the game is told, so reading it inside
			// loginOnFinish gives this login's data.
			CommonBackLoginInfo.getInstance().setSessionData(sessionData);
			// optString gives an empty name when username is missing instead of failing the login.
			CallbackUtil.notifyLoginSuccess(channel.activity, channel.uid, userInfo.optString("username"),
					"xmwan", channel.callback);
		} catch (JSONException e) {
			channel.callbackResult(-1);
		}
	}
}

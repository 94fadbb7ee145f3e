/*
 * Turns a login token fetched on a worker thread into stored session data and a login-success
 * callback. TokenFetchTask posts the token as msg.obj. handleMessage runs on the Looper of the
 * thread that built this handler and reads the player from WandouChannel.currentPlayer. It then
 * builds a JSON object with uid, token, appkey_id, channel and game_id and stores it in
 * CommonBackLoginInfo.
 */
package cn.draritro.commonsdk.channel;

import android.os.Handler;
import android.os.Message;

import cn.draritro.commonsdk.entry.CommonBackLoginInfo;
import cn.draritro.commonsdk.util.CallbackUtil;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

import org.json.JSONObject;

class LoginResultHandler extends Handler {

			final WandouLoginListener loginListener;

			LoginResultHandler(WandouLoginListener loginListener) {
				this.loginListener = loginListener;
			}

			// 处理子线程消息，UI线程中处理回调函数
			@Override
			public void handleMessage(Message msg) {
				String token = (String) msg.obj;
				JSONObject sessionData = new JSONObject();
				try {
					sessionData.put("uid", WandouChannel.currentPlayer.getId());
					sessionData.put("token", token);
					sessionData.put("appkey_id", PhoneInfoUtil.getAppkey(loginListener.activity));
					sessionData.put("channel", "wandou");
					sessionData.put("game_id",PhoneInfoUtil.getGameId(loginListener.channel.activity));
					CommonBackLoginInfo.getInstance().setSessionData(sessionData);
				} catch (Exception e) {}
				// This runs even if building the session data threw. The uid and nick come from
				// the static currentPlayer, which must already be set when the message arrives.
				CallbackUtil.notifyLoginSuccess(loginListener.channel.activity,WandouChannel.currentPlayer.getId(),
						WandouChannel.currentPlayer.getNick(),
						"wandou", loginListener.channel.callback);
			}
		}

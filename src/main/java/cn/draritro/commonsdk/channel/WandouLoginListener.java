/*
 * Handles the end of a login started by WandouChannel.login. A CANCEL type reports code 2, and a
 * null player reports -1. Otherwise the current player is stored in WandouChannel.currentPlayer,
 * and a TokenFetchTask thread fetches a token. LoginResultHandler then turns that token into
 * session data and the success callback.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import cn.draritro.commonsdk.util.LogUtil;

class WandouLoginListener implements OnLoginFinishedListener {
		final Activity activity;

		final WandouChannel channel;
		

		WandouLoginListener(WandouChannel wandouChannel, Activity activity) {
			channel = wandouChannel;
			this.activity = activity;
		}
				
		@Override
		public void onLoginFinished(LoginFinishType type,
				UnverifiedPlayer player) {
			Log.i("123","login.onLoginFinished");
			System.out.println("name="+type.name());
			if("CANCEL".equals(type.name())){ 
				channel.callbackResult(2);
			}else{
				if (player != null) {
					// The stored player comes from the api, not from the player passed in.
					WandouChannel.currentPlayer = WandouChannel.wandouApi.getCurrentPlayerInfo();
					// Created here, so it binds to the Looper of the thread running this callback,
					// and handleMessage runs there.
					final Handler handler = new LoginResultHandler(this);
					new Thread(new TokenFetchTask(this,handler)).start();
					LogUtil.print("player" + WandouChannel.currentPlayer.getId());
				} else {
					channel.callbackResult(-1);
				}
			}
		}
	}

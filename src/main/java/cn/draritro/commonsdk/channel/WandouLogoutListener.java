/*
 * Finishes a plain logout: it clears the shared currentPlayer, so getOrderId returns the text null
 * afterwards. It then reports the finish type's text with code 0 to logoutOnFinish.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

class WandouLogoutListener implements OnLogoutFinishedListener {

		final WandouChannel channel;
		
		WandouLogoutListener(WandouChannel wandouChannel){
			channel = wandouChannel;
		}
		
		@Override
		public void onLoginFinished(LogoutFinishType type) {
			Log.i("123","wandouGamesApi.logout.onLoginFinished");
			Log.i("123","mCallBack.logoutOnFinish");
			WandouChannel.currentPlayer = null;
			channel.callback.logoutOnFinish(type.toString(), 0);
		}
	}

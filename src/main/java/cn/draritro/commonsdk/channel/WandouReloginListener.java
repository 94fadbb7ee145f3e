/*
 * Second half of WandouChannel.relogin: once logout finishes, whatever its type, it clears
 * currentPlayer. It then starts a fresh login on the channel's last activity with the loginInfo
 * captured when relogin was called.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

import com.wandoujia.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

class WandouReloginListener implements OnLogoutFinishedListener {
			final WandouChannel channel;
			final CommonSdkLoginInfo loginInfo;
			WandouReloginListener(WandouChannel wandouChannel, CommonSdkLoginInfo commonSdkLoginInfo){
				channel = wandouChannel;
				loginInfo = commonSdkLoginInfo;
			}
			
			@Override
			public void onLoginFinished(LogoutFinishType type) {
				Log.i("123","wandouGamesApi.logout.onLoginFinished");
				WandouChannel.currentPlayer = null;
				channel.login(channel.activity,loginInfo);
			}
		}

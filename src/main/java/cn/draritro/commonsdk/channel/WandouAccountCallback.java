/*
 * Account listener added in WandouChannel.init. Only a logout does anything beyond logging: it
 * reports ReloginOnFinish with code 1 on the channel's callback. Login success just logs, and
 * login failure is ignored.
 */
package cn.draritro.commonsdk.channel;

import android.util.Log;

import com.wandoujia.mariosdk.plugin.api.model.callback.WandouAccountListener;

class WandouAccountCallback implements WandouAccountListener {
			
			final WandouChannel channel;
			
			WandouAccountCallback(WandouChannel wandouChannel) {
				channel = wandouChannel;
			}
			
			@Override
			public void onLoginFailed(int code, String msg) {
				
			}

			@Override
			public void onLoginSuccess() {
				Log.i("123","悬浮窗.onLoginSuccess");
			}

			@Override
			public void onLogoutSuccess() {
				Log.i("123","悬浮窗.onLogoutSuccess");
				channel.callback.ReloginOnFinish("切换成功", 1);
			}
		}

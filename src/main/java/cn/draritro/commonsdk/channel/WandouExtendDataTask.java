package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;

import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class WandouExtendDataTask implements Runnable {
			final Activity activity;

			final CommonSdkExtendData data;
			
			final WandouChannel channel;

			WandouExtendDataTask(WandouChannel wandouChannel, Activity actParam,
					CommonSdkExtendData dataParam) {
				channel = wandouChannel;
				activity = actParam;
				data = dataParam;
			}

			@Override
			public void run() {
				// prepare and loop give this worker thread a Looper, which is quit so that the
				// thread ends once the submission is done.
				Looper.prepare();
				long loginOutTime = System.currentTimeMillis() - WandouChannel.loginTime;
				// With no player, nothing is submitted, but isFirst is still set.
				if(channel.currentPlayer != null){
					SdkHelper.getInstance(activity).submitRoleData(channel.currentPlayer.getId(),
							data, (loginOutTime / 1000) + "",
							"wandou");
				}
				PhoneInfoUtil.isFirst = true;
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}

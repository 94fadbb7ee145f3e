package cn.draritro.commonsdk.channel;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class SubmitExtendDataTask implements Runnable {

	final Activity activity;

	final CommonSdkExtendData data;

	final VivoChannel channel;

	SubmitExtendDataTask(VivoChannel vivoChannel, Activity actParam,
				CommonSdkExtendData dataParam) {
		channel = vivoChannel;
		activity = actParam;
		data = dataParam;
	}

	@Override
	public void run() {
		// prepare lets this worker thread own a Looper. loop at the end handles the messages
		// already queued, then returns, as the looper is quit, and the thread ends.
		Looper.prepare();
		// For example, a login 90 seconds ago gives 90000 ms, sent as "90". With no login, it is
		// seconds since the epoch.
		long loginOutTime = System.currentTimeMillis() - VivoChannel.loginTime;
		SdkHelper.getInstance(activity).submitRoleData(channel.uid, data, (loginOutTime / 1000)+"", "vivo");
		PhoneInfoUtil.isFirst = true;
		
		try {
			// Only level 0 is reported to the channel. A null or non-numeric level throws here,
			// and the report is silently skipped.
			if(Integer.valueOf(data.getRoleLevel()) == 0){
				Log.i("123","submitExtendData");
				VivoChannel.reportRoleInfo(activity,data);
			}
		} catch (Exception e) {}
		
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}

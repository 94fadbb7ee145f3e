/*
 * Reports a role to the order server for the xmwan channel, together with the seconds since
 * XmwChannel.loginTime, then sets PhoneInfoUtil.isFirst.
 */
package cn.draritro.commonsdk.channel;

import android.app.Activity;

import cn.draritro.commonsdk.api.SdkHelper;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.util.PhoneInfoUtil;

class XmwExtendDataTask implements Runnable {

	final XmwChannel channel;

	final CommonSdkExtendData data;

	final Activity activity;

	XmwExtendDataTask(XmwChannel xmwChannel, CommonSdkExtendData dataParam, Activity actParam) {
		channel = xmwChannel;
		data = dataParam;
		activity = actParam;
	}

	@Override
	public void run() {
		// Online seconds since the latest login.
		long loginOutTime = System.currentTimeMillis() - XmwChannel.loginTime;
		// Integer division truncates to whole seconds, e.g. 125,900 ms gives "125"; the server's
		// answer is not read.
		SdkHelper.getInstance(activity).submitRoleData(channel.uid, data, (loginOutTime / 1000) + "", "xmwan");
		PhoneInfoUtil.isFirst = true;
	}
}

/*
 * Turns the xmwan SDK's pay answer into the game's chargeOnFinish; the data string is ignored.
 */
package cn.draritro.commonsdk.channel;

import com.xmwsdk.inface.XmwIDispatcherCallback;

import cn.draritro.commonsdk.util.CallbackUtil;

/**
 * Code 0 is reported as paid (0), any other code as failed (-2).
 */
class XmwPayCallback implements XmwIDispatcherCallback {

	final XmwChannel channel;

	XmwPayCallback(XmwChannel xmwChannel) {
		channel = xmwChannel;
	}

	@Override
	public void onFinished(int code, String data) {
		// E.g. code 1 and code -1 both become -2.
		CallbackUtil.notifyPayResult(channel.callback, code == 0 ? 0 : -2);
	}
}

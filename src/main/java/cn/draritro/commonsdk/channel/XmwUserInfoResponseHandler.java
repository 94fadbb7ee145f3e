/*
 * Moves the user-info HTTP answer onto the main looper through channel.handler.
 */
package cn.draritro.commonsdk.channel;

import com.xmwsdk.asynchttp.AsyncHttpResponse;

/**
 * Hands the user-info answer to the channel's handler on the main thread: message 0 with the body for
 * an HTTP 200, else -1.
 */
class XmwUserInfoResponseHandler implements AsyncHttpResponse {

	final XmwChannel channel;

	XmwUserInfoResponseHandler(XmwChannel xmwChannel) {
		channel = xmwChannel;
	}

	@Override
	public void onResponse(int statusCode, String body) {
		// E.g. a 401 sends what -1, which XmwMessageHandler reports as failure -1 without reading
		// the body.
		channel.handler.obtainMessage(statusCode == 200 ? 0 : -1, body).sendToTarget();
	}
}

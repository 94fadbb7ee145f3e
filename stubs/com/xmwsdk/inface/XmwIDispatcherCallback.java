// Stand-in for the xmw SDK, which can't be had here: only the members that the project calls.
package com.xmwsdk.inface;

/**
 * The SDK's answer to a login or a payment: code 0 is success, and data is JSON.
 */
public interface XmwIDispatcherCallback {

	void onFinished(int code, String data);
}

// Stand-in for the xmw SDK, which can't be had here: only the members that the project calls.
package com.xmwsdk.asynchttp;

/**
 * Called on the request's own thread: the HTTP status and body, or -1 and the error when no answer came.
 */
public interface AsyncHttpResponse {

	void onResponse(int statusCode, String body);
}

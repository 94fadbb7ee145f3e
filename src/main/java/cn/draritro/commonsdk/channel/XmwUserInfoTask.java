/*
 * Calls XmwChannel.fetchUserInfo when run, with the token captured at construction rather than the
 * channel's current one.
 */
package cn.draritro.commonsdk.channel;

class XmwUserInfoTask implements Runnable {

	final XmwChannel channel;

	final String accessToken;

	XmwUserInfoTask(XmwChannel xmwChannel, String access_token) {
		channel = xmwChannel;
		accessToken = access_token;
	}

	@Override
	public void run() {
		channel.fetchUserInfo(accessToken);
	}
}

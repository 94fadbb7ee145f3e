/*
 * Receives each channel answer as a message and a code; login answers sent through CallbackUtil
 * arrive on the main thread, while charge answers sent through notifyPayResult come on whichever
 * thread reported them.
 */
package cn.draritro.commonsdk.api;

/**
 * The game's side: every answer is a message and a result code.
 */
public interface CommonSdkCallBack {

	/** 0 inited, -1 failed. */
	void initOnFinish(String msg, int code);

	/** 0 with the login as JSON (uid, name, channel); 2 cancelled; -1 failed. */
	void loginOnFinish(String msg, int code);

	void logoutOnFinish(String msg, int code);

	/** 1: the account was switched from the channel's own window. */
	void ReloginOnFinish(String msg, int code);

	/** 0 paid, -2 failed. */
	void chargeOnFinish(String msg, int code);

	/** 0: the player confirmed the channel's exit dialog, so the game exits. */
	void exitOnFinish(String msg, int code);
}

/*
 * Declares the calls a game makes on any channel; GameExample drives VivoChannel, WandouChannel
 * and XmwChannel through it in the order init, login, getOrderId, charge, submitExtendData,
 * relogin, then exit, logout and destroy.
 */
package cn.draritro.commonsdk.api;

import android.app.Activity;

import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;
import cn.draritro.commonsdk.entry.CommonSdkExtendData;
import cn.draritro.commonsdk.entry.CommonSdkInitInfo;
import cn.draritro.commonsdk.entry.CommonSdkLoginInfo;

/**
 * What a game calls on one channel. The answers come back through the game's CommonSdkCallBack.
 * exit, showUserCenter, showHelp and logout return false when the game is to show its own screen.
 */
public interface ChannelApi {

	void init(Activity activity, CommonSdkInitInfo initInfo, CommonSdkCallBack cb);

	void login(Activity activity, CommonSdkLoginInfo loginInfo);

	void relogin(Activity activity, CommonSdkLoginInfo loginInfo);

	boolean logout(Activity activity);

	/**
	 * Blocks on the order server, so the game calls it off the main thread.
	 */
	String getOrderId(CommonSdkChargeInfo chargeInfo, Activity activity);

	/**
	 * Expects chargeInfo to carry the order id that getOrderId returned, set on it by the caller
	 * as GameExample does.
	 */
	void charge(Activity activity, CommonSdkChargeInfo chargeInfo);

	void submitExtendData(Activity activity, CommonSdkExtendData extendData);

	boolean exit(Activity activity);

	boolean showUserCenter(Activity activity);

	boolean showHelp(Activity activity);

	void onResumeOrPause(Activity activity, boolean resume);

	void destroy(Activity activity);

	void setFlag(boolean flag);
}

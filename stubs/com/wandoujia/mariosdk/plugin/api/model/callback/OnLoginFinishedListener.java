// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LoginFinishType;
import com.wandoujia.mariosdk.plugin.api.model.model.UnverifiedPlayer;

public interface OnLoginFinishedListener {

	void onLoginFinished(LoginFinishType type, UnverifiedPlayer player);
}

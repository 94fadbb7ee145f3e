// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.callback;

import com.wandoujia.mariosdk.plugin.api.model.model.LogoutFinishType;

public interface OnLogoutFinishedListener {

	void onLoginFinished(LogoutFinishType type);
}

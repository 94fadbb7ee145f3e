// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
	LOGIN, CANCEL
}

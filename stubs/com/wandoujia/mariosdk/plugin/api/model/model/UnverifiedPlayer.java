// Stand-in for the wandou game SDK, which can't be had here: only the members that the project calls.
package com.wandoujia.mariosdk.plugin.api.model.model;

/** The player that a login reports before its token is checked. */
public class UnverifiedPlayer {

	private final String id;

	public UnverifiedPlayer(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}

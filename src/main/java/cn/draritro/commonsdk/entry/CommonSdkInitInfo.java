/*
 * Carries the landScape flag to ChannelApi.init; it is false unless the game sets it.
 */
package cn.draritro.commonsdk.entry;

public class CommonSdkInitInfo {

	private boolean landScape;

	public boolean isLandScape() {
		return landScape;
	}

	public void setLandScape(boolean landScape) {
		this.landScape = landScape;
	}
}

/*
 * Bean for one role report; SdkHelper.submitRoleData posts roleId, roleName, roleLevel, servceId
 * and servceName as role_id, role_name, role_level, server_id and server_name.
 */
package cn.draritro.commonsdk.entry;

/**
 * The role data that the game reports. The level is text holding a number.
 */
public class CommonSdkExtendData {

	private String roleId;
	private String roleName;
	/**
	 * Sent as given, e.g. "7"; nothing here checks that it holds a number.
	 */
	private String roleLevel;
	private String servceId;
	private String servceName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
	}
}

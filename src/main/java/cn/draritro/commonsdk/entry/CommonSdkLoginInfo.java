package cn.draritro.commonsdk.entry;

/**
 * What the game passes to login and relogin. The channels read nothing from it.
 */
public class CommonSdkLoginInfo {
}

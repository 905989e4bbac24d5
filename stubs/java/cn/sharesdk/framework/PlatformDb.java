// Stand-in for ShareSDK (not rebuilt): nothing is shared or authorised; a listener hears a cancel.
package cn.sharesdk.framework;

public class PlatformDb {
	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}
}

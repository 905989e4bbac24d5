// Stand-in for the Pgyer SDK (not rebuilt): crashes are not reported; the update check answers that no update is available.
package com.pgyersdk.javabean;

public class AppBean {
	public String getVersionCode() {
		return null;
	}

	public String getReleaseNote() {
		return null;
	}

	public String getDownloadURL() {
		return null;
	}
}

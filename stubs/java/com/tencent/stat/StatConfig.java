// Stand-in for Tencent MTA analytics (not rebuilt): nothing is recorded.
package com.tencent.stat;

public class StatConfig {
	public static void setDebugEnable(boolean debug) {
	}
}

/*
 * Hands out one lazily created Gson that all callers share.
 */
package com.lanritix.work.httphelp;

import com.google.gson.Gson;

public class GsonHelp {
	public static Gson gson;

	public static Gson newInstance() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;

	}

	private GsonHelp() {

	}
}

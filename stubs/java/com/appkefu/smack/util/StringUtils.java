// Stand-in for appkefu customer-service chat (not rebuilt): no chat server; no chat opens.
package com.appkefu.smack.util;

public class StringUtils {
	// The name part of an XMPP address: "name@host/resource" gives "name".
	public static String parseName(String address) {
		if (address == null) {
			return null;
		}
		int at = address.indexOf('@');
		return at < 0 ? "" : address.substring(0, at);
	}
}

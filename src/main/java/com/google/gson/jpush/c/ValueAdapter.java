/*
 * Rewrites the reader's state code i: for a reader of type h it only calls o(); otherwise 13, 12
 * and 14 become 9, 8 and 10, and any other code throws IllegalStateException.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class ValueAdapter extends u {
	@Override
	public final void a(a in) {
		if ((in instanceof h)) {
			((h) in).o();
			return;
		}
		int i = in.i;
		// Zero means no code is cached yet, so k() supplies one.
		if (i == 0) {
			i = in.k();
		}
		if (i == 13) {
			in.i = 9;
		} else if (i == 12) {
			in.i = 8;
		} else if (i == 14) {
			in.i = 10;
		} else {
			// The message interleaves the four MESSAGES entries with the reader's f(), peek(), u()
			// and q().
			throw new IllegalStateException(new StringBuilder(MESSAGES[3]).append(in.f())
					.append(MESSAGES[0]).append(in.peek())
					.append(MESSAGES[2]).append(in.u())
					.append(MESSAGES[1]).append(in.q())
					.toString());
		}
	}

	private static final String[] MESSAGES;
	static
	{
		String work[] = new String[4];
		work[0] = decode("");
		work[1] = decode("");
		work[2] = decode("");
		work[3] = decode("");
		MESSAGES = work;
	}

	// Each character is XORed with the repeating key 5, 87, 32, 97, 89
	private static String decode(String source) {
		char chars[] = source.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles every five characters; for example, index 7 gives 7 % 5 = 2, so key
			// 32.
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 87;
				break;
			case 2:
				key = 32;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
}

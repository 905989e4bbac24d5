/*
 * Callback that the body tile fragments invoke with the tapped view.
 */
package com.lanritix.fragment.common;

import android.view.View;

public interface CommonListener {
	public void CommonOnClick(View view);
}

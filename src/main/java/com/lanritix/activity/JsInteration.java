/*
 * Keeps a Context and shows each id passed to passIdToApp as a toast.
 */
package com.lanritix.activity;

import android.content.Context;

import com.lanritix.utils.Utils;

public class JsInteration {
   
	private Context context;
	
	public JsInteration(Context c){
		this.context=c;
	}
	public void passIdToApp(String id){
		Utils.newInstance().showToast(context, id);
	} 
}

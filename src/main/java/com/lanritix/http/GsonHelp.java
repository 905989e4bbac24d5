/*
 * Creates one Gson on the first call and returns it on every later call.
 */
package com.lanritix.http;

import com.google.gson.Gson;

public class GsonHelp {
  public static Gson gson;
  public static Gson newInstance(){
	 if (gson == null) {
		gson = new Gson();
	}
	return gson; 
  }
  private GsonHelp(){
	  
  }
}

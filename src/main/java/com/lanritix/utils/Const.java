/*
 * Server endpoints and the request-type codes Http.send switches on; POST paths are appended to
 * URL.
 */
package com.lanritix.utils;

/** 
 * : 常量
*/
public class Const {
	public static final String URL = "http://www.app-server.example/appapi/login/";
 	
 	public static final String LIST = "http://www.app-server.example/appapi/getproductlist/";

	
	public static final int GET = 0;
	public static final int POST = 1;
	
}

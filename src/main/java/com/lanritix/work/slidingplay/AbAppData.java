/*
 * Holds mutable static flags and a log start time, shared app-wide, defaulting to false and 0.
 */
package com.lanritix.work.slidingplay;

/**
 * 
 * 描述:定义系统的一些静态的全局变量.
 */
public class AbAppData {
	
	/** 是否是调试模式，true表示调试模式，false表示正式生产模式 */
	public static boolean DEBUG = false;
	
	/********************* 变量定义区 **/
	//操作日志开始记录的时间
	public static long startLogTimeInMillis = 0;

	public static boolean mMonitorOpened = false;
	
}

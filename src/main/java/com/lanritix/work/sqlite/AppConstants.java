/*
 * Holds a shared log tag constant for the database code.
 */
package com.lanritix.work.sqlite;

public class AppConstants {
	public static final String LOG_TAG = "Hello DB"; 
}

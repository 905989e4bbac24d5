/*
 * Holds three public string constants for an app, merchant and API key.
 */
package com.lanritix.ywd.Entity;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}

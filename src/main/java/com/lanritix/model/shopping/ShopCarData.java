/*
 * Holds a process-wide list of key-value maps and an int AllPrice in static fields.
 */
package com.lanritix.model.shopping;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCarData {
	public static ArrayList<HashMap<String, Object>> shopDataList = new ArrayList<HashMap<String, Object>>();
	public static int AllPrice = 0;

}

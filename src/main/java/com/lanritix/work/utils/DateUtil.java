/*
 * One shared instance that formats dates with a Chinese locale and turns an end time into
 * remaining days, hours and minutes.
 */
package com.lanritix.work.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化，及到截止时间的剩余时间
 */
public class DateUtil {
	private static final DateUtil dateUtil = new DateUtil();

	public static DateUtil getInstance() {
		return dateUtil;
	}

	public String getFormat(Date date, String pattern) {
		// A new formatter on every call, so no SimpleDateFormat, which is not thread-safe, is
		// shared between callers.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** endDate 形如 "yyyy-MM-dd HH:mm:ss"；已过期为 "已结束" */
	public String surplus(String endDate) {
		try {
			long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endDate).getTime()
					- System.currentTimeMillis();
			if (left <= 0) {
				return "已结束";
			}
			// Works in whole minutes. For example, 90061000 ms is 1501 minutes: 1501/1440 = 1 day,
			// 1501/60%24 = 1 hour and 1501%60 = 1 minute.
			long minutes = left / 60000;
			return "剩余" + minutes / 1440 + "天" + minutes / 60 % 24 + "小时" + minutes % 60 + "分";
		} catch (ParseException e) {
			// An end time that cannot be parsed gives an empty string.
			return "";
		}
	}
}

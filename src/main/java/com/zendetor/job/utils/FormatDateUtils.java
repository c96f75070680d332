/*
 * Parses date strings with seconds and formats dates to minutes, so a time of 09:30:00 comes out
 * as 09:30.
 */
package com.zendetor.job.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class FormatDateUtils {

    public static Date getDate(String date) { return TimeUtils.string2Date(date, "yyyy-MM-dd HH:mm:ss"); }
    public static String formatDate(Date date) { return TimeUtils.date2String(date, "yyyy-MM-dd HH:mm"); }
}

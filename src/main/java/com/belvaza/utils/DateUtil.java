package com.belvaza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for server date texts (yyyy-MM-dd, optionally followed by a time).
 */
public final class DateUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtil() {
    }

    /**
     * The weekday ("星期一" ... "星期日") of a date text starting with yyyy-MM-dd; "" when the text
     * cannot be read.
     */
    public static String getWeekDay(String date) {
        if (date == null || date.length() < 10) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date day = format.parse(date.substring(0, 10));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}

/*
 * Formats a date as year, month, day and 24-hour digits with no separators, using a new formatter
 * on each call.
 */
package com.veltezo.askdeerexpress.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format_yyyyMMddHH(Date date) {
        return new SimpleDateFormat("yyyyMMddHH", Locale.CHINA).format(date);
    }
}

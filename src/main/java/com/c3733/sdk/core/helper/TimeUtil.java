/*
 * Turns times into text: an elapsed time as a media-style duration, a timestamp in a given
 * pattern, and the age of a past instant as a Chinese relative label.
 */
package com.c3733.sdk.core.helper;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public final class TimeUtil {

    /**
     * Pattern strings in SimpleDateFormat syntax, suitable for the format argument of
     * formatTimestamp.
     */
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm";
    public static String dateFormat = "yyyy-MM-dd";


    public static String formatDuration(long millis) {

        // Zero, negative values and values of a full day or more stay "00:00". For example, 65,000
        // ms gives "01:05", and 3,725,000 ms is 3725 s, which gives "1:02:05".
        String str = "00:00";
        if (millis > 0 && millis < 24 * 60 * 60 * 1000) {
            int totalSeconds = (int) (millis / 1000);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = (totalSeconds / 3600);

            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb, Locale.getDefault());

            str = hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                    : formatter.format("%02d:%02d", minutes, seconds).toString();
        }

        return str;
    }

    public static String formatTimestamp(long timestamp, String format) {
        int len = String.valueOf(timestamp).length();
        // Values of at most 10 digits are taken as seconds and multiplied by 1000, so 1234567890
        // becomes milliseconds; 13-digit values are used as they are. The date is formatted in the
        // default time zone.
        if (len <= 10) {
            timestamp *= 1000;
        }
        Date date = new Date(timestamp);
        return new SimpleDateFormat(format).format(date);
    }

    public static String formatRelativeTime(long milliseconds) {
        // A timestamp in the future gives a negative delta, which falls into the first branch.
        long delta = System.currentTimeMillis() - milliseconds;
        if (delta < DateUtils.MINUTE_IN_MILLIS) {
            return String.format(Locale.getDefault(), "刚刚", delta / 1000);
        } else if (delta < DateUtils.HOUR_IN_MILLIS) {
            long minutes = delta / DateUtils.MINUTE_IN_MILLIS;
            return String.format(Locale.getDefault(), "%d分钟前", minutes);
        } else if (delta < DateUtils.DAY_IN_MILLIS) {
            long hours = delta / DateUtils.HOUR_IN_MILLIS;
            return String.format(Locale.getDefault(), "%d小时前", hours);
        } else if (delta < 30 * DateUtils.DAY_IN_MILLIS) {
            long days = delta / DateUtils.DAY_IN_MILLIS;
            return String.format(Locale.getDefault(), "%d天前", days);
        } else if (delta < 30 * 12 * DateUtils.DAY_IN_MILLIS) {
            long months = delta / (30 * DateUtils.DAY_IN_MILLIS);
            return String.format(Locale.getDefault(), "%d个月前", months);
        } else {
            long years = delta / (30 * 12 * DateUtils.DAY_IN_MILLIS);
            return String.format(Locale.getDefault(), "%d年前", years);
        }
    }
}

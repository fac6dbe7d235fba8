/*
 * Formats a post time given in epoch seconds as a relative label: now, today or yesterday with the
 * hour and minute, and otherwise a weekday and date.
 */
package com.app.social.utils;

import android.content.Context;

import com.app.social.R;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

public class Date {

    public static String fromLong(Context context, long date) {

        SimpleDateFormat timeFormatter = new SimpleDateFormat(" HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, d MMMM  HH:mm");

        // The input is in seconds, so it is scaled to milliseconds. Both formatters use the
        // device's default locale and time zone.
        DateTime postDate = new DateTime(date * 1000);
        DateTime now = DateTime.now();

        // Covers one minute either side of now, future times included; for example, a time 30
        // seconds ahead still reads as now.
        if (Math.abs(postDate.getMillis() - now.getMillis()) < TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)) {
            return context.getString(R.string.now) + timeFormatter.format(postDate.toDate());
        } else if (isToday(postDate, now)) {
            return context.getString(R.string.today) + timeFormatter.format(postDate.toDate());
        } else if (isYesterday(postDate, now)) {
            return context.getString(R.string.yesterday) + timeFormatter.format(postDate.toDate());
        } else {
            return dateFormatter.format(postDate.toDate());
        }

    }

    private static boolean isToday(DateTime date, DateTime now) {
        return date.getYear() == now.getYear()
                && date.getMonthOfYear() == now.getMonthOfYear()
                && date.getDayOfMonth() == now.getDayOfMonth();
    }

    /**
     * Adding one day and then checking for today means a time at 23:50 yesterday matches, while
     * one from two days ago does not.
     */
    private static boolean isYesterday(DateTime date, DateTime now) {
        DateTime dateTime = date.plusDays(1);
        return isToday(dateTime, now);
    }

}

package com.seldanix.lineconnect.dailyChallenge;

import java.util.Calendar;

public class DateUtils {
    /**
     * Epoch millis of today's local midnight.
     */
    public static long todayZero() {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    /**
     * The number of days in the month; the month is zero-based, as in Calendar.
     */
    public static int lastDayOfMonth(int year, int month) {
        Calendar ca = Calendar.getInstance();
        ca.clear();
        ca.set(year, month, 1);
        return ca.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}

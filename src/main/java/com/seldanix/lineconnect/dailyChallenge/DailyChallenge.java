/*
 * Stores one int score per calendar day through storage the subclass supplies, keyed by the text
 * that key builds.
 */
package com.seldanix.lineconnect.dailyChallenge;

public abstract class DailyChallenge {
    public static final int MIN_YEAR = 2018;
    public static final int MAX_YEAR = 2200;
    public static final int MIN_MONTH = 10;
    /**
     * A day with no stored score reads as 0.
     */
    public int getScore(int year, int month, int day) {
        return getInt(key(year, month, day), 0);
    }

    public void setScore(int year, int month, int day, int score) {
        putInt(key(year, month, day), score);
    }

    /**
     * month is zero-based and shifted up by one, while day is used as given; both are padded to
     * two digits, e.g. (2019, 0, 5) gives "2019-01-05".
     */
    public static String key(int year, int month, int day) {
        StringBuilder sb = new StringBuilder(10);
        sb.setLength(0);
        sb.append(year);
        sb.append('-');
        month++;
        if (month < 10) sb.append('0');
        sb.append(month);
        sb.append('-');
        if (day < 10) sb.append('0');
        sb.append(day);
        return sb.toString();
    }

    protected abstract int getInt(String key, int defaultInt);

    protected abstract void putInt(String key, int value);
}

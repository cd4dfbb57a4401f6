/*
 * Display formatting for times, in two families. Clock-style durations are built from milliseconds
 * by splitting them into hours, minutes and seconds. Calendar and relative dates use
 * SimpleDateFormat in the default locale and time zone. format(long) and formatTime take seconds,
 * while every other date method takes milliseconds.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatter {

    public static String format(String format, long millis) {
        // Negative input is clamped to 0. For example, 3725000 ms gives 3725 s, which splits into
        // sec 5, min 2 and hour 1.
        int seconds = (int) ((millis > 0 ? millis : 0) / 1000);
        int sec = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;
        if ("%02d:%02d".equals(format)) {
            // The minutes-only pattern drops hours, so 3725000 ms shows as "02:05".
            return String.format(format, min, sec);
        } else if ("%02d:%02d:%02d".equals(format)) {
            return String.format(format, hour, min, sec);
        } else {
            // Any other pattern receives hour, min and sec in that order. A null or empty pattern
            // falls back to "%02d:%02d:%02d".
            return String.format(TextUtils.isEmpty(format) ? "%02d:%02d:%02d" : format, hour, min, sec);
        }
    }

    public static String formatMinutesSeconds(long millis) {
        return format("%02d:%02d", millis);
    }

    public static String formatHoursMinutesSeconds(long millis) {
        return format("%02d:%02d:%02d", millis);
    }

    /**
     * The current time in milliseconds, as text.
     */
    public static String currentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        // The switch is at one hour: 3599999 ms gives "59:59" and 3600000 ms gives "01:00:00".
        // Negative input takes the short branch and is clamped to "00:00".
        if (seconds >= 3600) {
            return formatHoursMinutesSeconds(duration);
        } else {
            return formatMinutesSeconds(duration);
        }
    }

    /**
     * Time of a post or comment, given in seconds: "刚刚" under a minute, then minutes and hours
     * ago, then the day ("MM-dd" this year, "yyyy-MM-dd" before).
     */
    public static String format(long seconds) {
        long now = System.currentTimeMillis();
        long millis = seconds * 1000L;
        // A future time gives a negative ago and shows as "刚刚".
        long ago = (now - millis) / 1000L;
        if (ago < 60) {
            return "刚刚";
        }
        if (ago < 3600) {
            // Integer division truncates, so ago 119 shows "1分钟前".
            return ago / 60 + "分钟前";
        }
        if (ago < 86400) {
            return ago / 3600 + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        // The years are compared in the default time zone, so only the date pattern depends on the
        // year; the relative branches above ignore it.
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long seconds) {
        return format(seconds);
    }

    /**
     * The day of a time in milliseconds, "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Day of the month of a time in milliseconds, "dd".
     */
    public static String formatDay(long millis) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Month of a time in milliseconds, "MM".
     */
    public static String formatMonth(long millis) {
        return new SimpleDateFormat("MM", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Day of the month of a time in milliseconds, "dd" (the big number of a story's date).
     */
    public static String getDay(long millis) {
        return formatDay(millis);
    }

    /**
     * Year and month of a time in milliseconds, "yyyy.MM".
     */
    public static String getDate(long millis) {
        return new SimpleDateFormat("yyyy.MM", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Hour and minute of a time in milliseconds, "HH:mm".
     */
    public static String getHourMinute(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time of a letter, given in milliseconds: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm"
     * earlier this year, "yyyy-MM-dd HH:mm" before.
     */
    public static String formatMessageTime(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        String pattern;
        // The year is checked first, so the day-of-year comparisons below always compare days
        // within one year.
        if (then.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}

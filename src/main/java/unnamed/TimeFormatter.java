package unnamed;

import android.text.TextUtils;

/**
 * 时间格式化
 */
public class TimeFormatter {

    public static String format(String format, long millis) {
        int seconds = (int) ((millis > 0 ? millis : 0) / 1000);
        int sec = seconds % 60;
        int min = seconds / 60 % 60;
        int hour = seconds / 3600;
        if ("%02d:%02d".equals(format)) {
            return String.format(format, min, sec);
        } else if ("%02d:%02d:%02d".equals(format)) {
            return String.format(format, hour, min, sec);
        } else {
            return String.format(TextUtils.isEmpty(format) ? "%02d:%02d:%02d" : format, hour, min, sec);
        }
    }

    public static String formatMinutesSeconds(long millis) {
        return format("%02d:%02d", millis);
    }

    public static String formatHoursMinutesSeconds(long millis) {
        return format("%02d:%02d:%02d", millis);
    }

    public static String formatDuration(long duration) {
        int seconds = (int) (duration / 1000);
        if (seconds >= 3600) {
            return formatHoursMinutesSeconds(duration);
        } else {
            return formatMinutesSeconds(duration);
        }
    }
}

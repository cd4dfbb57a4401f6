/*
 * Calendar helpers working in the default time zone: a day-of-month comparison and millisecond
 * counts to the next minute or six-minute boundary.
 */
package unnamed;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Only the day of month is compared, so the 5th of January and the 5th of February match.
     */
    public static boolean isSameDayOfMonth(long timestamp1, long timestamp2){
        int day1 = dayOfMonth(timestamp1);
        int day2 = dayOfMonth(timestamp2);
        return day1 == day2;
    }

    public static int dayOfMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 距离下一分钟开始有多少时间，当前六分钟段序号为 6 的倍数时再加一分钟
     * @param timestamp
     * @return ms
     */
    public static long msUntilNextSlot(long timestamp) {
        return msUntilNextSlotForMode(timestamp, 1001);
    }

    /**
     * 距离下一个六分钟整点有多少时间
     * @param timestamp
     * @return ms
     */
    public static long msUntilNextHalfSlot(long timestamp) {
        return msUntilNextSlotForMode(timestamp, 1002);
    }

    /**
     * 按 mode（1001 或 1002）计算距离下一个时间点的毫秒数，其它 mode 返回 0
     * @param timestamp
     * @param mode
     * @return ms
     */
    public static long msUntilNextSlotForMode(long timestamp, int mode) {
        // Example, mode 1002 at 10:14:30: 14 % 6 = 2, so 360 - 150 = 210 s, which is 210000 ms.
        // Exactly on a boundary the result is a full 360 s, never zero. Mode 1001 at 09:30:45:
        // slot6min is 6, so index is 96, a multiple of 6, giving 15 + 60 = 75 s. Milliseconds are
        // ignored.
        int totalSeconds = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int slot6min = calendar.get(Calendar.MINUTE) / 6 + 1;
        int index = hour * 10 + slot6min;

        int seconds = calendar.get(Calendar.SECOND);
        if (mode == 1002) {
            totalSeconds = 60 * 6 - (calendar.get(Calendar.MINUTE) % 6 * 60 + seconds);
        }
        else if (mode == 1001) {
            totalSeconds = 60 - (seconds % 60);
            if (index % 6 == 0)
                totalSeconds += 60;
        }

        return totalSeconds * 1000;
    }
}

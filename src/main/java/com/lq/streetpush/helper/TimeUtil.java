package com.lq.streetpush.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Turns a Unix time in seconds (as text, e.g. createtime + "") into "yyyy-MM-dd HH:mm" in the
     * device's time zone. Text that is not a number gives "".
     */
    public static String timestamp2Date(String seconds) {
        if (seconds == null) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time * 1000L));
    }
}

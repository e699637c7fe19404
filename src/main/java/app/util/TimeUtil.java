/*
 * Formats the current time and passes the result through Long, which drops leading zeros; output
 * that is not numeric throws NumberFormatException.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 当前时间按格式转为数字字符串
public class TimeUtil {

    public static String currentTimeString() {
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.CHINA);

        return  Long.parseLong(sdf.format(date))+"";
    }

}

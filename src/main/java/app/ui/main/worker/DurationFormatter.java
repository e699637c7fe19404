/*
 * Splits a number of seconds into hours, minutes and seconds, then joins them with encoded
 * separator strings into a single text.
 */
package app.ui.main.worker;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 时间格式化工具
 */
public class DurationFormatter {

    public static String formatDuration(int totalSeconds) {
        // Holds the seconds left over after whole hours, used only from 3600 upward. For 3725 it
        // is 125 here, which then splits into minutes 2 and seconds 5, with hours 1.
        int displaySeconds = totalSeconds % 3600;
        int hours = 0;
        int minutes;

        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (displaySeconds != 0) {
                if (displaySeconds >= 60) {
                    minutes = displaySeconds / 60;
                    displaySeconds %= 60;
                    if (displaySeconds == 0) {
                        displaySeconds = 0;
                    }
                } else {
                    minutes = 0;
                }
            } else {
                displaySeconds = 0;
                minutes = 0;
            }
        } else {
            // Below one hour, hours stays 0. For 120 this gives minutes 2 and seconds 0.
            minutes = totalSeconds / 60;
            displaySeconds = totalSeconds % 60;
            if (displaySeconds == 0) {
                displaySeconds = 0;
            }
        }

        // Numbers are not zero-padded, so 5 seconds appears as "5".
        return hours + StringDecoder2.decode(new byte[]{}, 9) + minutes
                + StringDecoder.decode(new byte[]{}, 243) + displaySeconds
                + StringDecoder2.decode(new byte[]{}, 235);
    }
}

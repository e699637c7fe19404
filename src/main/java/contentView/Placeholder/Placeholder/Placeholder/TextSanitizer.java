/*
 * Flattens text into one quote-free line: null or empty input gives "".
 */
package contentView.Placeholder.Placeholder.Placeholder;

import app.strings.pblk;

public class TextSanitizer {

    static {
        String tag = (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
    }

    public static String sanitize(String input) {
        if (input == null || input.length() <= 0) {
            return "";
        }
        // Trim runs first, so "  a'b\n " becomes "a'b" and then "a b".
        return input.trim().replace('\'', ' ').replace('"', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}

/*
 * Checks an ID number of 15 or 18 characters through a fixed sequence of tests: length, the
 * pattern of its first 17 positions, an embedded date, month and day ranges, a two-character
 * prefix looked up in a table, and finally a trailing check character. validateIdNumber runs the
 * tests in that order and calls isSeventeenDigits, isDateString and getAreaCodeMap along the way.
 * It stops at the first test that fails and returns the decoded string tied to that test.
 * Patterns, table entries and returned strings are produced by StringDecoder or StringDecoder2
 * calls.
 */
package app.notice;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Holds only static methods and keeps no state, so calls are independent and can happen in any
 * order.
 */
public class IdCardUtil {
    /**
     * Builds a new Hashtable on every call, so callers may change the result freely.
     * validateIdNumber only checks whether a key is present and never reads the value.
     */
    public static Hashtable getAreaCodeMap() {
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringDecoder.decode(new byte[]{}, 156), StringDecoder2.decode(new byte[]{}, 87));
        hashtable.put(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 168));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 203), StringDecoder2.decode(new byte[]{}, 225));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 91));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 204));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 180));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 83), StringDecoder2.decode(new byte[]{}, 6));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 92));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 227));
        hashtable.put(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 55));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 176));
        hashtable.put(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 178));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 109));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 206), StringDecoder2.decode(new byte[]{}, 255));
        hashtable.put(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 25));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 156));
        hashtable.put(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 23));
        hashtable.put(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 158));
        hashtable.put(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 201));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 214));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 52));
        hashtable.put(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 129));
        hashtable.put(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 239));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 186));
        hashtable.put(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 255));
        hashtable.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 138));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 149));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 105));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 141));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 82));
        hashtable.put(StringDecoder2.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 165));
        hashtable.put(StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 130));
        hashtable.put(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 4));
        hashtable.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 129));
        hashtable.put(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 10));
        return hashtable;
    }

    /**
     * Each early return marks one failed test. The order matters because later steps take
     * substrings and parse digits that the earlier length and pattern checks have already
     * constrained.
     */
    public static String validateIdNumber(String idNumber) {
        // Eleven entries, one for each possible value of sum % 11 computed below.
        String[] VALIDATE_CODE = {StringDecoder.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 177), StringDecoder2.decode(new byte[]{}, 73), StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 239)};
        // Seventeen entries, one weight for each of the 17 positions in the loop below.
        String[] WEIGHT = {StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 179), StringDecoder2.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 66)};
        try {
            String address;
            // Any other length is rejected before substring is used, so substring(0, 17) cannot go
            // out of range.
            if (idNumber.length() != 15 && idNumber.length() != 18) {
                return StringDecoder2.decode(new byte[]{}, 76);
            }
            if (idNumber.length() == 18) {
                address = idNumber.substring(0, 17);
            } else if (idNumber.length() == 15) {
                // Builds the 15-character form into the same shape as the 18-character one by
                // inserting a decoded string after the first six characters. The pattern test that
                // follows decides whether the result is acceptable.
                address = idNumber.substring(0, 6) + StringDecoder2.decode(new byte[]{}, 167) + idNumber.substring(6, 15);
            } else {
                address = "";
            }
            if (!isSeventeenDigits(address)) {
                return StringDecoder2.decode(new byte[]{}, 254);
            }
            // The date fields sit at fixed offsets: characters 6–9, 10–11 and 12–13 of the
            // normalized string.
            String year = address.substring(6, 10);
            String month = address.substring(10, 12);
            String day = address.substring(12, 14);
            // Rejoins the three fields with decoded separators so that isDateString tests the
            // whole date as a single string.
            if (!isDateString(year + StringDecoder2.decode(new byte[]{}, 223) + month + StringDecoder.decode(new byte[]{}, 166) + day)) {
                return StringDecoder.decode(new byte[]{}, 111);
            }
            GregorianCalendar gc = new GregorianCalendar();
            SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 254));
            // gc.get(1) is Calendar.YEAR. A year that is 151 or more below the current year is
            // rejected, and so is a date that parses to a time after now.
            if (gc.get(1) - Integer.parseInt(year) > 150 || gc.getTime().getTime() - df.parse(year + StringDecoder2.decode(new byte[]{}, 190) + month + StringDecoder2.decode(new byte[]{}, 107) + day).getTime() < 0) {
                return StringDecoder.decode(new byte[]{}, 126);
            }
            // Parsing turns "00" into 0 and "13" into 13, and both are rejected. Values from 1 to
            // 12 pass.
            if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                return StringDecoder2.decode(new byte[]{}, 119);
            }
            // This tests only the range 1 to 31.
            if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                return StringDecoder2.decode(new byte[]{}, 2);
            }
            // Only the first two characters are used as the lookup key.
            if (getAreaCodeMap().get(address.substring(0, 2)) == null) {
                return StringDecoder2.decode(new byte[]{}, 148);
            }
            // weighted sum of the first 17 digits selects the check character
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each character is parsed on its own, so position i contributes its digit value
                // times WEIGHT[i].
                sum += Integer.parseInt(String.valueOf(address.charAt(i))) * Integer.parseInt(WEIGHT[i]);
            }
            // sum % 11 always falls in 0 to 10, which indexes the 11 entries of VALIDATE_CODE.
            String idCheckCode = address + VALIDATE_CODE[sum % 11];
            // A 15-character number has no trailing check character, so only 18-character input is
            // compared. equals is case-sensitive, so the last character must match the table entry
            // exactly.
            if (idNumber.length() == 18 && !idCheckCode.equals(idNumber)) {
                return StringDecoder2.decode(new byte[]{}, 189);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, 116);
    }

    /**
     * matches() requires the entire string to fit the pattern, not just a part of it. The pattern
     * is compiled again on each call.
     */
    public static boolean isSeventeenDigits(String idNumber) {
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, 64)).matcher(idNumber).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Receives the joined year, separator, month, separator, day string from validateIdNumber and,
     * like isSeventeenDigits, returns true only when the whole string matches.
     */
    public static boolean isDateString(String idNumber) {
        if (Pattern.compile(StringDecoder.decode(new byte[]{}, 176)).matcher(idNumber).matches()) {
            return true;
        }
        return false;
    }
}

/*
 * Exposes the flags cached in BuildInfo, three identifiers from ServiceIdReader and two reflective
 * reads as static methods. getRomType turns the flags into one tag by priority: stable, then user
 * build, then dev version, otherwise a fallback. The reflective reads look up a class and a method
 * by decoded names, pass the caller's ContentResolver and fall back to an empty string or false on
 * any exception or unexpected result type.
 */
package app.common.util;

import android.content.ContentResolver;
import android.content.Context;

import app.device.identity.ServiceIdReader;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Facade over the build flags in {@link BuildInfo}, device identifiers and a
 * few reflective reads taking a {@link ContentResolver}.
 */
public final class RomDetector {

    static {
        new HashSet<>(Arrays.asList(new String[]{ByteDecoderOne.decode(new byte[]{}, 205),
                StringDecoder2.decode(new byte[]{}, 54),
                ByteDecoderOne.decode(new byte[]{}, 149),
                StringDecoder2.decode(new byte[]{}, 161),
                StringDecoder2.decode(new byte[]{}, 135),
                StringDecoder2.decode(new byte[]{}, 112),
                ByteDecoderOne.decode(new byte[]{}, 194),
                ByteDecoderOne.decode(new byte[]{}, 158),
                StringDecoder2.decode(new byte[]{}, 28),
                StringDecoder2.decode(new byte[]{}, 67),
                ByteDecoderOne.decode(new byte[]{}, 52),
                ByteDecoderOne.decode(new byte[]{}, 60),
                StringDecoder2.decode(new byte[]{}, 36),
                StringDecoder2.decode(new byte[]{}, 224),
                ByteDecoderOne.decode(new byte[]{}, 234),
                StringDecoder2.decode(new byte[]{}, 25),
                StringDecoder2.decode(new byte[]{}, 77),
                StringDecoder2.decode(new byte[]{}, 60),
                StringDecoder2.decode(new byte[]{}, 106),
                ByteDecoderOne.decode(new byte[]{}, 56),
                ByteDecoderOne.decode(new byte[]{}, 26),
                ByteDecoderOne.decode(new byte[]{}, 232),
                StringDecoder2.decode(new byte[]{}, 131),
                ByteDecoderOne.decode(new byte[]{}, 108),
                StringDecoder2.decode(new byte[]{}, 7),
                ByteDecoderOne.decode(new byte[]{}, 44),
                ByteDecoderOne.decode(new byte[]{}, 60),
                ByteDecoderOne.decode(new byte[]{}, 62)}));
    }

    /** Returns {@link BuildInfo#isUserBuild}. */
    public static boolean checkUserBuild() {
        return BuildInfo.isUserBuild;
    }

    /** ROM type tag derived from the build flags. */
    public static String getRomType() {
        // The order sets precedence: a build that is both stable and a user build gets the stable
        // tag, because the first true check returns.
        if (checkStableBuild()) {
            return StringDecoder2.decode(new byte[]{}, 251);
        }
        if (checkUserBuild()) {
            return StringDecoder2.decode(new byte[]{}, 44);
        }
        if (isDevVersion()) {
            return ByteDecoderOne.decode(new byte[]{}, 93);
        }
        // Reached only when none of the three flags is set.
        return ByteDecoderOne.decode(new byte[]{}, 218);
    }

    /** Returns {@link BuildInfo#isCustomRom}. */
    public static boolean checkCustomRom() {
        return BuildInfo.isCustomRom;
    }

    /** Returns {@link BuildInfo#isStableBuild}. */
    public static boolean checkStableBuild() {
        return BuildInfo.isStableBuild;
    }

    /** Identifier provided by {@link ServiceIdReader#getSecondaryId}. */
    public static String getUniqueId(Context context) {
        // The getter names here do not line up with ServiceIdReader's: getUniqueId uses
        // getSecondaryId, getDeviceId uses getTertiaryId and getSecondaryId uses getPrimaryId, so
        // check which underlying id a caller gets before swapping methods.
        return ServiceIdReader.getSecondaryId(context);
    }

    /** Identifier provided by {@link ServiceIdReader#getTertiaryId}. */
    public static String getDeviceId(Context context) {
        return ServiceIdReader.getTertiaryId(context);
    }

    /** Identifier provided by {@link ServiceIdReader#getPrimaryId}. */
    public static String getSecondaryId(Context context) {
        return ServiceIdReader.getPrimaryId(context);
    }

    /** Returns {@link BuildInfo#isDevVersion}. */
    public static boolean isDevVersion() {
        return BuildInfo.isDevVersion;
    }

    /** String value read via reflection; empty on failure. */
    public static String getStringSetting(Context context) {
        try {
            Class<?> cls = Class.forName(ByteDecoderOne.decode(new byte[]{}, 174));
            // getDeclaredMethod searches only methods declared on that class itself, not inherited
            // ones, and invoke with a null receiver needs the method to be static; otherwise an
            // exception is thrown and the catch returns the default.
            Method method = cls.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 231), ContentResolver.class);
            Object value = method.invoke(null, context.getContentResolver());
            // A null result or a value of any other type skips this return and falls through to
            // "".
            if (value instanceof String) {
                return (String) value;
            }
        } catch (Exception ignored) {
            // falls through to default
        }
        return "";
    }

    /** Boolean value read via reflection; false on failure. */
    public static boolean isSettingEnabled(Context context) {
        try {
            Class<?> cls = Class.forName(ByteDecoderOne.decode(new byte[]{}, 217));
            Method method = cls.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 234), ContentResolver.class);
            Object value = method.invoke(null, context.getContentResolver());
            // Any Boolean is unboxed and returned as is; null or any other type falls through to
            // false.
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
        } catch (Exception ignored) {
            // falls through to default
        }
        return false;
    }
}

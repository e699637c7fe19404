/*
 * Computes four build-summary flags once, in the static initializer, from
 * Build.VERSION.INCREMENTAL, Build.TYPE and system properties read through ReflectInvoker; every
 * pattern, property key and expected value is produced by the string decoders at runtime.
 * isUserBuild reads isDevVersion, so the dev check has to run first.
 */
package app.common.util;

import android.os.Build;
import android.text.TextUtils;

import app.device.identity.ReflectInvoker;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

/**
 * Build summary flags derived from {@link Build} constants and system lookups.
 */
public class BuildInfo extends Build {

    /** Cached build-summary flags. Computed once; reads are single field loads. */
    public static final boolean isDevVersion;
    public static final boolean isUserBuild;
    public static final boolean isStableBuild;
    public static final boolean isCustomRom;

    static {
        // The emptiness check keeps a null or empty incremental string away from matches; a full
        // match against the decoded pattern marks a development version.
        isDevVersion = !TextUtils.isEmpty(Build.VERSION.INCREMENTAL) &&
                Build.VERSION.INCREMENTAL.matches(StringDecoder2.decode(new byte[]{}, 0));
        // Calling equals on the decoded constant means a null Build.TYPE just gives false; a dev
        // version is never counted as a user build even when the type matches.
        isUserBuild = StringDecoder2.decode(new byte[]{}, 110).equals(Build.TYPE) && !isDevVersion;
        // Either of two properties ending with its expected suffix sets the flag; the "" default
        // makes a missing property yield false instead of throwing.
        isStableBuild = ReflectInvoker.getSystemPropertyOrDefault(ByteDecoderOne
                .decode(new byte[]{}, 237), "").endsWith(ByteDecoderOne
                .decode(new byte[]{}, 162))
                || ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2
                .decode(new byte[]{}, 30), "")
                .endsWith(StringDecoder2.decode(new byte[]{}, 95));
        String romType = ReflectInvoker.getSystemProperty(ByteDecoderOne.decode(new byte[]{}, 39));
        ByteDecoderOne.decode(new byte[]{}, 202).equals(romType);
        isCustomRom = ReflectInvoker.getSystemPropertyOrDefault(StringDecoder2
                .decode(new byte[]{}, 39),
                "").contains(ByteDecoderOne.decode(new byte[]{}, 88));
        hasRomMarker();
    }

    /**
     * Checks whether a looked-up system value contains a marker string.
     */
    public static boolean hasRomMarker() {
        String romMarker = ReflectInvoker.getSystemProperty(ByteDecoderOne.decode(new byte[]{}, 220));
        return romMarker.contains(StringDecoder2.decode(new byte[]{}, 177));
    }
}

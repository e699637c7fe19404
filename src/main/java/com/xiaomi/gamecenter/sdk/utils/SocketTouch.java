/*
 * Static helpers that hash package signatures, build digests and random tokens, format money
 * amounts, and read a numeric level and boolean flags from classes looked up by reflection. Every
 * method first passes its arguments to PatchProxy.proxy, along with the shared changeQuickRedirect
 * field and a fixed per-method number. When the returned result is marked supported, that result
 * is returned and the method's own body is skipped. getLevel reads the level once into
 * cachedLevel, and hasLevel, meetsLevelFour and meetsLevelSix share that value, as do
 * checkEnvironment and checkUidFlag through them. Reflection failures are caught and turned into
 * empty strings, false or a level of -1 rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import app.monitor.HmacUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class SocketTouch {
    private static final int MIN_LEVEL_LOW = 4;
    private static final int MIN_LEVEL_HIGH = 6;
    /**
     * Level read by getLevel; -1 means no lookup has succeeded yet, so getLevel retries the
     * reflective read on each call until one succeeds.
     */
    private static int cachedLevel = -1;
    /**
     * Passed to every PatchProxy.proxy call in the class; it is public and static, so any
     * assignment to it affects all methods here at once.
     */
    public static com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a random int from 1 to max inclusive, e.g. max 20 gives 1 to 20; max must be
     * positive, since Random.nextInt throws IllegalArgumentException for zero or less.
     */
    public static int randomInRange(int max) {
        Object[] argArr = new Object[1];
        argArr[0] = new Integer(max);
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1791, clsArr, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return new Random().nextInt(max) + 1;
    }

    // Current time minus the stored offset, or the plain current time if none is stored.
    public static String getServerTimeDelta() {
        Object[] argArr = new Object[0];
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1788, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The stored value is parsed as a long, so a non-empty, non-numeric value makes
        // Long.valueOf throw NumberFormatException out of this method; e.g. a current time of
        // 1000500 and a stored 500 give "1000000".
        String storedOffset = cn.com.wali.basetool.ValueStore.getInstance().get(StringDecoder2.decode(new byte[]{}, 50));
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(storedOffset)) {
            return String.valueOf(currentTimeMillis - Long.valueOf(storedOffset));
        }
        return String.valueOf(currentTimeMillis);
    }

    /**
     * Integer division gives the whole units, e.g. 300 cents become "3"; with a remainder, as with
     * 250, the text is instead built by String.format from 2.5, so amounts with and without cents
     * take different formatting paths.
     */
    public static String formatCents(long cents) {
        Object[] argArr = new Object[1];
        argArr[0] = new Long(cents);
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Long.TYPE;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1792, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String formatted = String.valueOf(cents / 100);
        // The remainder is taken on the double value, so a negative amount such as -250 also
        // counts as having cents, since -250.0 % 100.0 is -50.0.
        if (((double) cents) % 100.0d != 0.0d) {
            formatted = String.format(StringDecoder2.decode(new byte[]{}, 192), Double.valueOf(((double) cents) / 100.0d));
        }
        return formatted;
    }

    /**
     * Hashes the input's bytes in the platform default charset, Base64-encodes the digest with
     * flag 8 (Base64.URL_SAFE) and keeps the first 16 characters.
     */
    public static String shortDigest(String input) {
        Object[] argArr = new Object[1];
        argArr[0] = input;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = String.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1801, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            // A null input, or Base64 text shorter than 16 characters, throws inside the try, so
            // both cases end in the generic catch and return an empty string.
            return Base64.encodeToString(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 7)).digest(input.getBytes()), 8).substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    // Takes a random slice of the digest of both inputs and appends the slice's start and length.
    public static String buildToken(String first, String second) {
        Object[] argArr = new Object[2];
        argArr[0] = first;
        argArr[1] = second;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        clsArr[1] = String.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1790, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Null and empty inputs both become an empty string, so buildToken(null, x) and
        // buildToken("", x) hash the same joined text.
        String firstValue = !TextUtils.isEmpty(first) ? first : "";
        String secondValue = !TextUtils.isEmpty(second) ? second : "";
        String joined = firstValue + StringDecoder2.decode(new byte[]{}, 229) + secondValue;
        String digest = MD5.encode(joined.getBytes());
        // start runs from 1 to 20, so the slice never begins at index 0; the digest must be longer
        // than start, or the next randomInRange call receives zero or less and throws.
        int start = randomInRange(20);
        // length runs from 1 to digest.length() - start, so start + length never passes the end of
        // the digest; e.g. if the digest has 32 characters and start is 5, lengths 1 to 27 are
        // possible.
        int length = randomInRange(digest.length() - start);
        // The trailer is string concatenation, not arithmetic: start is joined to the separator
        // and then to length, e.g. start 5 and length 10 give "5", the separator, then "10", after
        // the slice digest.substring(5, 15).
        return StringDecoder.decode(new byte[]{}, 162) + digest.substring(start, start + length) + StringDecoder.decode(new byte[]{}, 51) + (start + StringDecoder.decode(new byte[]{}, 59) + length);
    }

    /**
     * Returns null for null input; otherwise it turns the bytes into text with
     * HmacUtil.bytesToHex, takes MD5.digest of that text's bytes in the decoded charset, and
     * converts the result the same way, so the hash covers the text form rather than the raw
     * bytes.
     */
    private static String hashBytes(byte[] input) {
        Object[] argArr = new Object[1];
        argArr[0] = input;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = byte[].class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1787, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (input == null) {
            return null;
        }
        String string = HmacUtil.bytesToHex(input).toString();
        try {
            // An unsupported charset name yields null, just as a null input does, so callers
            // cannot tell the two cases apart.
            return HmacUtil.bytesToHex(MD5.digest(string.getBytes(StringDecoder2.decode(new byte[]{}, 82)))).toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the level first; the && skips the reflective flag read whenever the level is below 4
     * or unknown.
     */
    public static boolean checkEnvironment(Context ctx) {
        Object[] argArr = new Object[1];
        argArr[0] = ctx;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1793, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return meetsLevelFour(ctx) && getStaticFlag();
    }

    /**
     * Returns a two-element array holding the hash of the package's first signature and its
     * versionCode as decimal text, or null when the package is not found.
     */
    public static String[] getSignatureAndVersion(Context ctx, String packageName) {
        Object[] argArr = new Object[2];
        argArr[0] = ctx;
        argArr[1] = packageName;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1786, clsArr, String[].class);
        if (patchProxyResult.isSupported) {
            return (String[]) patchProxyResult.result;
        }
        PackageInfo packageInfo = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; without it, packageInfo.signatures would
            // not be filled in.
            packageInfo = ctx.getPackageManager().getPackageInfo(packageName, 64);
            if (packageInfo != null) {
                // Only signatures[0] is hashed, so a package's other signers are ignored; the
                // first element is null if hashBytes fails.
                return new String[]{hashBytes(packageInfo.signatures[0].toByteArray()), "" + packageInfo.versionCode};
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns MD5.encode of a fresh random UUID's text, so each call gives an independent value.
     */
    public static String generateRandomId () {
        Object[] argArr = new Object[0];
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1789, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return MD5.encode(UUID.randomUUID().toString().getBytes());
    }

    /**
     * Loads a class by a decoded name and invokes its public single-String method with the
     * argument; the null receiver works only for a static method. Any failure, including a missing
     * class or method or a non-String result, yields an empty string.
     */
    private static String reflectStaticCall(String argument) {
        Object[] argArr = new Object[1];
        argArr[0] = argument;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = String.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1799, clsArr, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 214));
            return (String) cls.getMethod(StringDecoder2.decode(new byte[]{}, 127), String.class).invoke(null, argument);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only for a level of 6 or more; an unknown level of -1 fails.
     */
    public static boolean meetsLevelSix(Context ctx) {
        Object[] argArr = new Object[1];
        argArr[0] = ctx;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1795, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() >= 6;
    }

    /**
     * Reads a public static boolean field by reflection; Field.get ignores the object passed to it
     * for static fields. A missing class or field, or a null or non-Boolean value, returns false
     * without logging.
     */
    public static boolean getStaticFlag() {
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1800, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 220));
            return ((Boolean) cls.getField(StringDecoder2.decode(new byte[]{}, 4)).get(cls)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns false unless the level is at least 6. It then calls a static method that takes an
     * int, passing this process's uid, and returns the result if it is a Boolean; any other result
     * or any Throwable gives false.
     */
    public static boolean checkUidFlag(Context ctx) {
        Object[] argArr = new Object[1];
        argArr[0] = ctx;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1796, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (meetsLevelSix(ctx)) {
            try {
                int uid = android.os.Process.myUid();
                Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 158));
                Object value = cls.getMethod(StringDecoder.decode(new byte[]{}, 64), Integer.TYPE).invoke(cls, Integer.valueOf(uid));
                if (value instanceof Boolean) {
                    return ((Boolean) value).booleanValue();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A static method taking two Strings is invoked reflectively with two decoded arguments, and
     * its String result is parsed as an int. If the lookup or the parse fails, cachedLevel stays
     * -1 and the next call tries again; a parsed value of 0 or more is kept for all later calls.
     */
    private static int getLevel() {
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1798, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (cachedLevel < 0) {
            try {
                Class cls = Class.forName(StringDecoder2.decode(new byte[]{}, 6));
                cachedLevel = Integer.parseInt((String) cls.getMethod(StringDecoder.decode(new byte[]{}, 165), String.class, String.class).invoke(cls, StringDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 132)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedLevel;
    }

    /**
     * True only when the level is positive, so both an unknown level (-1) and a level of 0 count
     * as absent.
     */
    public static boolean hasLevel(Context ctx) {
        Object[] argArr = new Object[1];
        argArr[0] = ctx;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1797, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() > 0;
    }

    /**
     * True for a level of 4 or more; in this class, only checkEnvironment calls it.
     */
    private static boolean meetsLevelFour(Context ctx) {
        Object[] argArr = new Object[1];
        argArr[0] = ctx;
        com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = Context.class;
        com.xiaomi.gamecenter.sdk.robust.PatchProxyResult patchProxyResult = com.xiaomi.gamecenter.sdk.robust.PatchProxy.proxy(argArr, null, changeQuickRedirect2, true, 1794, clsArr, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getLevel() >= 4;
    }
}

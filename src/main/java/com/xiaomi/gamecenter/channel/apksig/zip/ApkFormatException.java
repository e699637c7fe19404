package com.xiaomi.gamecenter.channel.apksig.zip;

/** The APK is not laid out as the signing scheme requires. */
public class ApkFormatException extends Exception {
    public ApkFormatException(String message) {
        super(message);
    }
}

package com.xiaomi.gamecenter.channel.apksig.zip;

/** The file is not a ZIP archive this code can handle. */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}

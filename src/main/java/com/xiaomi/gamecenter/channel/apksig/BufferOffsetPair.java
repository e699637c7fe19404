package com.xiaomi.gamecenter.channel.apksig;

/** A part of the APK read into a buffer, with the file offset it was read from. */
public final class BufferOffsetPair {
    private final Object first;
    private final Object second;

    private BufferOffsetPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static BufferOffsetPair of(Object buffer, Object offset) {
        return new BufferOffsetPair(buffer, offset);
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}

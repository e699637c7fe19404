package com.xiaomi.gamecenter.channel.apksig;

/**
 * The six bytes that end a channel trailer in the ZIP comment. The sources don't hold their value; these mark the
 * trailers that this app writes and reads.
 */
public final class ChannelMagic {
    public static final byte[] bytes = {'C', 'H', 'N', 'L', 'M', 'K'};

    private ChannelMagic() {
    }
}

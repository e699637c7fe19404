package app.common.util;

import android.content.Context;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;

/**
 * Resolves an identifier through a reflective static call taking a
 * {@link Context} and logs the result.
 */
public class ChannelLoader {
    public static String loadChannelId(Context context) {
        String channelId = null;

        String managerClz = ByteDecoderOne.decode(new byte[]{}, 53);
        try {
            Class<?> clazz = Class.forName(managerClz);
            Method createChannel = clazz.getMethod(ByteDecoderOne.decode(new byte[]{}, 31), Context.class);
            channelId = (String) createChannel.invoke(null, context);
        } catch (Exception ignored) {
            return channelId;
        }
        String tag = StringDecoder2.decode(new byte[]{}, 127);
        try {
            Logger2.d(tag, StringDecoder2.decode(new byte[]{}, 40) + channelId);
        } catch (Exception ignored) {
            // logging failures are ignored
        }
        return channelId;
    }
}

/*
 * Logs one of two messages when a broadcast's action matches one of two decoded action strings;
 * other actions are ignored. It runs on each broadcast delivered to it and keeps no state between
 * calls.
 */
package com.xiaomi.onetrack.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

/**
 * Logs the broadcasts registered by {@link ReceiverRegistrar}.
 */
public final class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only actions equal to one of these two decoded strings go on to logging; the null check
        // is left to the caller's intent, so getAction is expected to be non-null.
        if (action.equals(StringDecoder2.decode(new byte[]{}, 107)) || action.equals(ByteDecoderOne.decode(new byte[]{}, 102))) {
            String msg;

            // The message depends on the action: a match with the string decoded here picks the
            // message at the next line, and any other action that passed the earlier check picks
            // the alternative below.
            if (action.equals(ByteDecoderOne.decode(new byte[]{}, 65))) {
                msg = ByteDecoderOne.decode(new byte[]{}, 210);
            } else {
                msg = StringDecoder2.decode(new byte[]{}, 57);
            }

            Logger2.info(StringDecoder2.decode(new byte[]{}, 188), msg);
        }

    }

}

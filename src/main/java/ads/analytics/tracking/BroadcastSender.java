/*
 * Sends app-wide broadcasts signalling a boolean state or mode, each as a bare intent whose action
 * string is picked by the flag.
 */
package ads.analytics.tracking;

import android.content.Intent;

import app.common.util.AppContext;
import app.strings.StringDecoder;
import app.strings.StringVault;

public class BroadcastSender {

    /**
     * Intents carry no extras, so receivers tell true from false only by action.
     */
    public static void sendStateBroadcast(boolean state) {
        if (state) {
            AppContext.getApplication().sendBroadcast(new Intent(StringVault.decode(new byte[]{}, 149)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(StringVault.decode(new byte[]{}, 203)));
        }
    }

    /**
     * Same pattern as sendStateBroadcast, with a separate pair of actions.
     */
    public static void sendModeBroadcast(boolean state) {
        if (state) {
            AppContext.getApplication().sendBroadcast(new Intent(StringVault.decode(new byte[]{}, 102)));
        } else {
            AppContext.getApplication().sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, 206)));
        }
    }
}

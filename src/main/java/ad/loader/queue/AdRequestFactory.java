/*
 * Builds a fresh report request on every call, passing one of two decoded strings depending on
 * whether AppContext reports tracking enabled.
 */
package ad.loader.queue;

import app.common.util.AppContext;

import app.strings.StringDecoder;
import app.strings.TextDecoder;

public class AdRequestFactory {

    public static AdReportRequest create() {
        if (AppContext.isTrackingEnabled()) {
            return new AdReportRequest(TextDecoder.decode(new byte[]{}, 86));
        } else {
            return new AdReportRequest(StringDecoder.decode(new byte[]{}, 143));
        }
    }

}

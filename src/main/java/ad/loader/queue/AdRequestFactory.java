package ad.loader.queue;

import app.common.util.AppContext;

import text.codec.StringDecoder;
import text.codec.TextDecoder;

public class AdRequestFactory {

    public static AdReportRequest create() {
        if (AppContext.isTrackingEnabled()) {
            return new AdReportRequest(TextDecoder.decode(new byte[]{}, 86));
        } else {
            return new AdReportRequest(StringDecoder.decode(new byte[]{}, 143));
        }
    }

}

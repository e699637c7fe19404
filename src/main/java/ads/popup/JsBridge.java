package ads.popup;

import android.webkit.JavascriptInterface;

import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class JsBridge {

    @JavascriptInterface
    public void clickAppPermission() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 125));
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 4));
    }

    @JavascriptInterface
    public void onClick(String json) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 206));
    }

    @JavascriptInterface
    public void onClose() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 23));
    }
}

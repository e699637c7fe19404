/*
 * Exposes four methods to JavaScript in a WebView through @JavascriptInterface. Each one logs a
 * line and then forwards the event to the template ad callback. When the callback is null, the
 * call is only logged.
 */
package ads.popup;

import android.webkit.JavascriptInterface;

import ad.template.view.TemplateAdView;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class JsBridge {
    /**
     * May be null, so every bridge method checks it before forwarding.
     */
    public final TemplateAdView.TemplateAdCallback callback;

    public JsBridge(TemplateAdView.TemplateAdCallback callback) {
        this.callback = callback;
    }

    /**
     * WebView runs interface methods on its own background thread rather than the main thread, so
     * the callback receives events on that thread.
     */
    @JavascriptInterface
    public void clickAppPermission() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 125));
        if (callback != null) {
            callback.onPermission();
        }
    }

    @JavascriptInterface
    public void clickAppPrivacy() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 4));
        if (callback != null) {
            callback.onPrivacy();
        }
    }

    /**
     * The JSON text from the page is passed on as-is, with no parsing or checking here.
     */
    @JavascriptInterface
    public void onClick(String json) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 206));
        if (callback != null) {
            callback.onClick(json);
        }
    }

    @JavascriptInterface
    public void onClose() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 23));
        if (callback != null) {
            callback.onClose();
        }
    }
}

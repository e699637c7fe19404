/*
 * Shows HTML ad creative in a WebView that fills this FrameLayout. The WebView is built in the
 * constructor with JavaScript on, file access and password saving off, no scrollbars and a
 * transparent background. loadHtml registers a new JsBridge around the callback set through
 * setTemplateUIControllerAdListener, so that callback must be set before loadHtml. On detach the
 * WebView is stopped, destroyed and nulled, so loadHtml must not be called afterwards.
 */
package app.ad.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ads.popup.JsBridge;
import ad.template.view.TemplateAdView;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * html广告容器 非原生广告容器
 */
public class HtmlAdWebView extends FrameLayout {
    /**
     * Setting any WebViewClient keeps page navigations inside this WebView instead of handing them
     * to an external browser.
     */
    public WebViewClient webViewClient = new WebViewClient() {

    };
    public TemplateAdView.TemplateAdCallback adListener;
    public WebView webView;

    public HtmlAdWebView(Context context) {
        this(context, null);
    }

    public HtmlAdWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HtmlAdWebView(Context context, AttributeSet attributeSet, int defaultView) {
        super(context, attributeSet, defaultView);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView(Context context) {
        // Built on the application context, so the WebView holds no reference to the hosting
        // Activity.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // 0 is fully transparent ARGB, so the host background shows through the page.
        webView.setBackgroundColor(0);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView, layoutParams);
    }

    public void loadHtml(String html) {
        // Null or empty HTML returns before any interface or content changes.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Three named interfaces are removed first, so earlier registrations under those names are
        // dropped before the bridge is added.
        webView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, 24));
        webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 38));
        webView.removeJavascriptInterface(StringDecoder2.decode(new byte[]{}, 150));
        // The bridge captures the current adListener; setting a new listener later does not change
        // this bridge.
        JsBridge jsBridge = new JsBridge(adListener);
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(new byte[]{}, 210));
        webView.loadDataWithBaseURL(null, html, StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 111), null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is detached from this layout before it is torn down.
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            // destroy comes last, after loading, timers and history are stopped or cleared;
            // nulling the field makes a later detach skip this block.
            webView.destroy();
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(TemplateAdView.TemplateAdCallback adListener) {
        this.adListener = adListener;
    }
}

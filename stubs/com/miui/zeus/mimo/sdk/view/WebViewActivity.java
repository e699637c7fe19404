// Stand-in for the ad SDK's landing-page screen: a WebView showing the web address the caller passes,
// else the landing page of the ad whose id it passes (the ad is kept in app.ads.sdk.core.base.manager.AdInfoCache).
// The callers' extra keys are hidden strings, so the extras are read by their types.
package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.sdk.core.base.manager.AdInfoCache;

public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = null;
        BaseAdInfo adInfo = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Long) {
                    adInfo = AdInfoCache.get((Long) value);
                } else if (value instanceof String && URLUtil.isNetworkUrl((String) value)) {
                    url = (String) value;
                }
            }
        }
        if (url == null && adInfo != null) {
            url = adInfo.getLandingPageUrl();
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}

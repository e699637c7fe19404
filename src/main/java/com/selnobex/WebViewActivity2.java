package com.selnobex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jh.ddlydmx.mi.R;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.device.LogUtils;
import app.sdk.facade.ToggleNotifier;

public class WebViewActivity2 extends AppCompatActivity {

    public String url;

    public WebView webView;

    public String logTag = StringDecoder2.decode(new byte[]{}, 241);

    public boolean handled = false;

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        // Allow content provider access
        settings.setAllowContentAccess(true);
        // Allow access to local files
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        // Lay the content out in a single column
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //Enable new windows for js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Hide zoom controls
        settings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInterface(), StringDecoder.decode(new byte[]{}, 113));
        //enable DOM storage
        webView.getSettings().setDomStorageEnabled(true);

        //focus
        webView.requestFocus();

        // Honour the page's viewport settings
        webView.getSettings().setUseWideViewPort(true);
        // Fit the page to the screen width
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        if (url != null) {
            webView.loadUrl(url);
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 119))){
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 179), Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, StringDecoder.decode(new byte[]{}, 101), Toast.LENGTH_SHORT).show();
            }

            finish();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 17));
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }
        });
    }

    public final class JsInterface {
        @JavascriptInterface
        public void showDescription(String description) {
            LogUtils.logWarn(logTag, StringDecoder2.decode(new byte[]{}, 208) + url + StringDecoder.decode(new byte[]{}, 185) + description);
            if (description.equals(StringDecoder.decode(new byte[]{}, 191))) {
                handled = true;
                ToggleNotifier.getInstance().notifyToggled(true);
            } else {
                handled = false;
                ToggleNotifier.getInstance().notifyToggled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmh);
        bindViews();
        url = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 59));
        setupWebView();
        handled = false;
    }

    public final void bindViews() {
        webView = (WebView) findViewById(R.id.jzj);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!handled) {
            ToggleNotifier.getInstance().notifyToggled(false);
        }
    }
}

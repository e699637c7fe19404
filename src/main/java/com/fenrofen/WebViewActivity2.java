/*
 * Hosts a full-screen WebView for one page and keeps a splash image over it until the page signals
 * that it is ready. onCreate configures the WebView, loads the URL from the launching intent and
 * starts jsPollHandler, which re-runs a script every 300 ms until it returns an expected value.
 * The page can also reveal itself through the JsBridge object, which additionally exposes exit and
 * more-games calls to the game SDK facade. Back presses, main-frame load errors and
 * JsBridge.exitGame share the activity's dialog field, while downloads keep their own confirmation
 * dialog inside DownloadHandler.
 */
package com.fenrofen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.jh.ddlydmx.mi.R;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.device.LogUtils;
import app.download.worker.CacheManager;
import app.model.share.ShareItem;
import app.sdk.facade.GameSdkFacade;

import java.math.BigDecimal;

@SuppressWarnings({"unused", "unused"})
public class WebViewActivity2 extends Activity
{
    // Holds the latest modal dialog from the back key, a load error or JsBridge.exitGame; each new
    // one overwrites it so its own negative button can dismiss it through getDialog.
    @SuppressWarnings("unused")
    public AlertDialog dialog;
    // Set from the intent in onCreate and reused by the error dialogs' retry buttons, so a retry
    // reloads the starting page rather than the one that failed.
    public String url;
    public WebView webView;
    public ImageView splashImage;

    // Drives readiness polling with message code 1: onCreate queues the first poll after 1000 ms,
    // and each poll that does not match queues the next one 300 ms later.
    public Handler jsPollHandler;

    public WebViewActivity2()
    {
        dialog = null;
        url = "";
        jsPollHandler = new Handler()
        {
            // Clears any queued code-1 messages first so that only one poll chain runs, then
            // evaluates the script and decides from its result whether to stop or schedule another
            // poll.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if(msg.what == 1) {
                    jsPollHandler.removeMessages(1);
                    getWebView(WebViewActivity2.this).evaluateJavascript(ByteDecoderOne.decode(new byte[]{}, 132), new ValueCallback<String>() {
                        public void onReceiveValue(String s) {
                            LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 67), ByteDecoderOne.decode(new byte[]{}, 7) + s);
                            // A result equal to the expected string reveals the page and ends
                            // polling; any other result, including an error result from the
                            // script, keeps polling with no upper limit.
                            if(s.equals(StringDecoder2.decode(new byte[]{}, 202))) {
                                showWebView();
                                jsPollHandler.removeMessages(1);
                            } else {
                                jsPollHandler.sendEmptyMessageDelayed(1, 300L);
                            }
                        }

                    });
                }
            }

        };
    }

    // Static accessors let the anonymous listener and nested classes reach the activity's fields
    // through WebViewActivity2.this.
    public static AlertDialog getDialog(WebViewActivity2 activity)
    {
        return activity.dialog;
    }

    public static AlertDialog setDialog(WebViewActivity2 activity, AlertDialog newDialog)
    {
        activity.dialog = newDialog;
        return newDialog;
    }

    public static String getUrl(WebViewActivity2 activity)
    {
        return activity.url;
    }

    public static ImageView getSplashImage(WebViewActivity2 activity)
    {
        return activity.splashImage;
    }

    public static WebView getWebView(WebViewActivity2 activity)
    {
        return activity.webView;
    }

    // Posts to the WebView so the visibility swap runs on the UI thread, which lets the JavaScript
    // bridge thread and the poll callback both call it; it does nothing before onCreate has
    // assigned webView.
    public void showWebView()
    {
        if(webView != null)
        {
            webView.post(new Runnable() {
                public void run() {
                    getWebView(WebViewActivity2.this).setVisibility(View.VISIBLE);
                    getSplashImage(WebViewActivity2.this).setVisibility(View.GONE);
                }
            });
        }
    }

    // Builds each BigDecimal from Double.toString so the decimal text is divided, not the binary
    // expansion, then rounds half-up to scale places; for example 1536 and 2048 give 0.75, which
    // rounds to 0.8. A zero v2 makes BigDecimal.divide throw ArithmeticException.
    public double safeDivide(double v1, double v2, int scale)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void onBackPressed()
    {
        // When the SDK provides its own exit flow, that replaces the confirmation dialog entirely.
        if(GameSdkFacade.getInstance().isSupportExit())
            GameSdkFacade.getInstance().openExitGame();
        else
        {
            dialog = (new android.app.AlertDialog.Builder(this)).setTitle(ByteDecoderOne.decode(new byte[]{}, 137)).setMessage(ByteDecoderOne.decode(new byte[]{}, 183)).setIcon(R.drawable.dialog_icon).setPositiveButton(ByteDecoderOne.decode(new byte[]{}, 9), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    GameSdkFacade.getInstance().applicationExit();
                }

            }).setNegativeButton(ByteDecoderOne.decode(new byte[]{}, 210), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    getDialog(WebViewActivity2.this).dismiss();
                }

            }).create();
            // With both cancel paths off, only the two buttons close the dialog: the positive one
            // exits the application and the negative one dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState)
    {
        // setContentView must come before findViewById, and the clients, the bridge and the
        // settings are all installed before loadUrl so that they apply to the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (WebView)findViewById(R.id.web_view);
        splashImage = (ImageView)findViewById(R.id.splash_image);
        // The splash stays visible until showWebView hides it, either from a matching poll result
        // or from JsBridge.startGame.
        splashImage.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        if(android.os.Build.VERSION.SDK_INT >= 21)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        if(android.os.Build.VERSION.SDK_INT >= 26)
            settings.setSafeBrowsingEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // The bridge is registered under a decoded name, and page scripts reach JsBridge's
        // annotated methods through that global.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 166));
        url = getIntent().getStringExtra(ByteDecoderOne.decode(new byte[]{}, 80));
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 130) + url);
        webView.loadUrl(url);
        // Polling starts only after loadUrl, and its first check is delayed by one second.
        jsPollHandler.sendEmptyMessageDelayed(1, 1000L);
        if(android.os.Build.VERSION.SDK_INT >= 28)
        {
            // On API 28 and above, the ratio of short side to long side, rounded to one decimal,
            // chooses the cutout mode: 1080 by 2340 gives 0.4615, which rounds to 0.5 and is below
            // 0.8, so content extends into short-edge cutouts, while 1536 by 2048 rounds to 0.8
            // and keeps the default mode. Below API 28 the window is made fullscreen with a flag
            // instead.
            int sw = getResources().getDisplayMetrics().widthPixels;
            int sh = getResources().getDisplayMetrics().heightPixels;
            double ri = 0.0D;
            if(sw < sh)
                ri = safeDivide(sw, sh, 1);
            else
                ri = safeDivide(sh, sw, 1);
            if(ri < 0.80000000000000004D)
            {
                android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        } else
        {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // On API 19 and above, a fixed set of system UI visibility flags is applied to the decor
        // view after the window setup above.
        if(android.os.Build.VERSION.SDK_INT >= 19)
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }


    // Nested Classes
    public class CustomWebViewClient extends WebViewClient
    {
        public void onPageFinished(WebView view, String url)
        {
            Log.d(StringDecoder2.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 43));
        }

        public void onPageStarted(WebView view, String url, Bitmap bitmap)
        {
            super.onPageStarted(view, url, bitmap);
            Log.d(StringDecoder2.decode(new byte[]{}, 151), StringDecoder2.decode(new byte[]{}, 86));
        }

        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            // Subresource failures are ignored, so only a failed main-frame load replaces the page
            // with the retry-or-exit dialog.
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(ByteDecoderOne.decode(new byte[]{}, 4), ByteDecoderOne.decode(new byte[]{}, 74) + error);
            dialog = (new android.app.AlertDialog.Builder(WebViewActivity2.this)).setTitle(StringDecoder2.decode(new byte[]{}, 134)).setMessage(ByteDecoderOne.decode(new byte[]{}, 156)).setIcon(R.drawable.dialog_icon).setPositiveButton(StringDecoder2.decode(new byte[]{}, 51), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    // Reloads the activity's stored URL, then dismisses the dialog that the shared
                    // field still refers to.
                    getWebView(WebViewActivity2.this).loadUrl(getUrl(WebViewActivity2.this));
                    getDialog(WebViewActivity2.this).dismiss();
                }

            }).setNegativeButton(StringDecoder2.decode(new byte[]{}, 169), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    GameSdkFacade.getInstance().applicationExit();
                }

            }).create();
            getDialog(WebViewActivity2.this).setCanceledOnTouchOutside(false);
            getDialog(WebViewActivity2.this).setCancelable(false);
            getDialog(WebViewActivity2.this).show();
        }

        /**
         * Returning false lets the WebView load every navigation itself instead of handing it to
         * another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.d(StringDecoder2.decode(new byte[]{}, 93), ByteDecoderOne.decode(new byte[]{}, 229));
            return false;
        }

        /**
         * The older error callback is used on platforms below API 23 and shows the same
         * retry-or-exit dialog, but it has no main-frame filter.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            Log.d(ByteDecoderOne.decode(new byte[]{}, 227), ByteDecoderOne.decode(new byte[]{}, 7) + description);
            dialog = (new android.app.AlertDialog.Builder(WebViewActivity2.this)).setTitle(ByteDecoderOne.decode(new byte[]{}, 121)).setMessage(ByteDecoderOne.decode(new byte[]{}, 74)).setIcon(R.drawable.dialog_icon).setPositiveButton(StringDecoder2.decode(new byte[]{}, 217), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    getWebView(WebViewActivity2.this).loadUrl(getUrl(WebViewActivity2.this));
                    getDialog(WebViewActivity2.this).dismiss();
                }

            }).setNegativeButton(StringDecoder2.decode(new byte[]{}, 242), new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    GameSdkFacade.getInstance().applicationExit();
                }

            }).create();
            getDialog(WebViewActivity2.this).setCanceledOnTouchOutside(false);
            getDialog(WebViewActivity2.this).setCancelable(false);
            getDialog(WebViewActivity2.this).show();
        }

        public CustomWebViewClient()
        {
        }


    }

    public class CustomWebChromeClient extends WebChromeClient
    {
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            Log.d(ByteDecoderOne.decode(new byte[]{}, 123), ByteDecoderOne.decode(new byte[]{}, 69) + message);
            android.app.AlertDialog.Builder localBuilder = new android.app.AlertDialog.Builder(view.getContext());
            // Defaults apply when the device language matches the decoded language code; every
            // other language gets the alternative title and button text.
            String strTitle = StringDecoder2.decode(new byte[]{}, 202);
            String strConfirm = ByteDecoderOne.decode(new byte[]{}, 190);
            if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 6)))
            {
                strTitle = StringDecoder2.decode(new byte[]{}, 188);
                strConfirm = StringDecoder2.decode(new byte[]{}, 115);
            }
            localBuilder.setTitle(strTitle).setMessage(message).setPositiveButton(strConfirm, null);
            // The key listener consumes every key, including back, so with setCancelable(false)
            // only the confirm button closes the alert.
            localBuilder.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    Log.v(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 73) + keyCode + ByteDecoderOne.decode(new byte[]{}, 29) + event);
                    return true;
                }

            });
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            // Confirms right away, before the user taps anything, so the page's alert() call
            // returns at once instead of waiting for the dialog.
            result.confirm();
            return true;
        }

        public void onProgressChanged(WebView view, int newProgress)
        {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 222) + newProgress);
        }

        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            Log.d(ByteDecoderOne.decode(new byte[]{}, 228), ByteDecoderOne.decode(new byte[]{}, 130) + title);
        }

        /**
         * Returns true after logging, so the WebView treats the chooser request as handled here.
         */
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
        {
            Log.d(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 127));
            return true;
        }

        public CustomWebChromeClient()
        {
        }

    }

    public class DownloadHandler
        implements DownloadListener
    {
        /**
         * Tracks this handler's own confirmation dialog, kept apart from the activity's dialog
         * field; null or not showing means a new download request may open a fresh dialog.
         */
        public Dialog dialog;
        /**
         * Holds the URL that the confirm button will download, and it is read at click time rather
         * than captured when the dialog is built.
         */
        public String url;

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
        {
            confirmDownload(url);
        }

        /**
         * The URL is stored even while a dialog is already showing, so a second request during
         * that time replaces the target of the open dialog without opening another one.
         */
        public final void confirmDownload(String sourceUrl)
        {
            url = sourceUrl;
            // The isShowing check also covers a dialog closed by the back key, which leaves the
            // field non-null because neither button listener ran.
            if(dialog == null || !dialog.isShowing())
            {
                String strTitle = StringDecoder2.decode(new byte[]{}, 57);
                String strText = ByteDecoderOne.decode(new byte[]{}, 211);
                String strConfirm = StringDecoder2.decode(new byte[]{}, 98);
                String strCancel = ByteDecoderOne.decode(new byte[]{}, 56);
                if(!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 114)))
                {
                    strTitle = StringDecoder2.decode(new byte[]{}, 71);
                    strText = ByteDecoderOne.decode(new byte[]{}, 78);
                    strConfirm = ByteDecoderOne.decode(new byte[]{}, 187);
                    strCancel = ByteDecoderOne.decode(new byte[]{}, 4);
                }
                dialog = (new android.app.AlertDialog.Builder(WebViewActivity2.this)).setTitle(strTitle).setMessage(strText).setPositiveButton(strConfirm, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        beginDownload(DownloadHandler.this, url);
                        // Both buttons reset the field to null so that the next download builds a
                        // new dialog.
                        DownloadHandler.this.dialog = null;
                    }

                }).setNegativeButton(strCancel, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        DownloadHandler.this.dialog = null;
                    }

                }).show();
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String url)
        {
            // Wraps the download URL in a ShareItem whose summary is chosen by device language,
            // then schedules a CacheManager task keyed by that URL.
            ShareItem item = new ShareItem();
            item.level = 0;
            item.flags = 0;
            item.mode = 1;
            if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 230)))
                item.summary = ByteDecoderOne.decode(new byte[]{}, 42);
            else
                item.summary = StringDecoder2.decode(new byte[]{}, 117);
            item.imagePath = url;
            item.version = 0;
            CacheManager cacheManager = CacheManager.getInstance(WebViewActivity2.this);
            CacheManager.Task task = new CacheManager.Task(item.imagePath);
            task.setTaskId(item.summary);
            // Appends the current time in milliseconds to a decoded prefix, so repeated downloads
            // of the same URL carry different extras.
            task.setExtra(ByteDecoderOne.decode(new byte[]{}, 3) + System.currentTimeMillis());
            cacheManager.schedule(task);
        }

        public static void beginDownload(DownloadHandler handler, String downloadUrl)
        {
            handler.startDownload(downloadUrl);
        }

    }

    // Annotated methods are called by page scripts on a WebView thread rather than the UI thread,
    // which is why startGame goes through showWebView's post.
    public final class JsBridge
    {
        @JavascriptInterface
        public void exitGame()
        {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 214));
            // Mirrors onBackPressed: an SDK-provided exit flow is used when available, and
            // otherwise a non-cancelable confirm dialog is stored in the shared field.
            if(GameSdkFacade.getInstance().isSupportExit())
                GameSdkFacade.getInstance().openExitGame();
            else
            {
                dialog = (new android.app.AlertDialog.Builder(WebViewActivity2.this)).setTitle(StringDecoder2.decode(new byte[]{}, 120)).setMessage(ByteDecoderOne.decode(new byte[]{}, 60)).setIcon(R.drawable.dialog_icon).setPositiveButton(ByteDecoderOne.decode(new byte[]{}, 111), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        GameSdkFacade.getInstance().applicationExit();
                    }

                }).setNegativeButton(ByteDecoderOne.decode(new byte[]{}, 112), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        getDialog(WebViewActivity2.this).dismiss();
                    }
                }).create();
                getDialog(WebViewActivity2.this).setCanceledOnTouchOutside(false);
                getDialog(WebViewActivity2.this).setCancelable(false);
                getDialog(WebViewActivity2.this).show();
            }
        }

        @JavascriptInterface
        public void moreGame()
        {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 0), StringDecoder2.decode(new byte[]{}, 45));
            GameSdkFacade.getInstance().openMoreGame();
        }

        /**
         * Reveals the page as soon as the page asks for it, whether or not polling has matched
         * yet; polling keeps running on its own until its expected result arrives.
         */
        @JavascriptInterface
        public void startGame()
        {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 124));
            showWebView();
        }

        public JsBridge()
        {
        }

    }

}

package com.selnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.core2.AdSdkManager;
import app.sdk.facade.ToggleNotifier;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.jh.ddlydmx.mi.R;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Before
    public void setUp() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    private static Object bridge(WebView view, String name) {
        return ((ShadowWebView) shadowOf(view)).getJavascriptInterface(name);
    }

    // The page's answer "" is the hidden answer string, so it counts as the questionnaire being done.
    @Test
    public void questionnaireOpensItsPageAndItsAnswerReachesToggleNotifier() throws Exception {
        final List<Boolean> answers = new ArrayList<>();
        ToggleNotifier.getInstance().setListener(new ToggleNotifier.ToggleListener() {
            @Override
            public void onToggled(boolean alive) {
                answers.add(alive);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity2.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 59), "https://example.com/survey");
        WebViewActivity2 activity = Robolectric.buildActivity(WebViewActivity2.class, intent).setup().get();
        assertEquals("https://example.com/survey", shadowOf(activity.webView).getLastLoadedUrl());

        Object js = bridge(activity.webView, StringDecoder.decode(new byte[]{}, 113));
        js.getClass().getMethod("showDescription", String.class).invoke(js, "");
        js.getClass().getMethod("showDescription", String.class).invoke(js, "later");
        assertEquals(2, answers.size());
        assertTrue(answers.get(0));
        assertEquals(false, answers.get(1));
    }

    @Test
    public void browserOpensItsPageAndItsBridgeSetsTheResult() throws Exception {
        com.galvibex.WebViewActivity2 activity = openBrowser();
        WebView view = activity.findViewById(R.id.df8);
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());

        Object js = bridge(view, StringDecoder2.decode(new byte[]{}, 234));
        js.getClass().getMethod("giveReward", String.class).invoke(js, "ok");
        assertEquals(2, shadowOf(activity).getResultCode());
        js.getClass().getMethod("jumpTo", String.class).invoke(js, "shop");
        assertEquals(3, shadowOf(activity).getResultCode());
        js.getClass().getMethod("goback").invoke(js);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gamePageOpensItsUrlAndStartGameShowsIt() throws Exception {
        com.fenrofen.WebViewActivity2 activity = openGame();
        assertEquals("https://example.com/h5", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.splashImage.getVisibility());

        Object js = bridge(activity.webView, StringDecoder2.decode(new byte[]{}, 166));
        js.getClass().getMethod("startGame").invoke(js);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.splashImage.getVisibility());
    }

    @Test
    public void aDownloadDialogLeftWithTheBackKeyIsShownAgainForTheNextDownload() {
        com.galvibex.WebViewActivity2 activity = openBrowser();
        assertTheDialogIsShownAgainAfterTheBackKey(shadowOf((WebView) activity.findViewById(R.id.df8)).getDownloadListener());
    }

    @Test
    public void aGameDownloadDialogLeftWithTheBackKeyIsShownAgainForTheNextDownload() {
        com.fenrofen.WebViewActivity2 activity = openGame();
        assertTheDialogIsShownAgainAfterTheBackKey(shadowOf(activity.webView).getDownloadListener());
    }

    @Test
    public void aLinkFollowedAfterALoadErrorShowsTheNextPage() {
        com.galvibex.WebViewActivity2 activity = openBrowser();
        WebView view = activity.findViewById(R.id.df8);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onReceivedError(view, -2, "offline", "https://example.com/page");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ckj).getVisibility());

        assertEquals(false, client.shouldOverrideUrlLoading(view, "https://example.com/next"));
        client.onPageStarted(view, "https://example.com/next", null);
        client.onPageFinished(view, "https://example.com/next");
        assertEquals(View.GONE, activity.findViewById(R.id.ckj).getVisibility());
    }

    @Test
    public void aLinkOrRedirectInTheGamePageIsLeftToTheGameScreensWebView() {
        com.fenrofen.WebViewActivity2 game = openGame();
        assertEquals(false, shadowOf(game.webView).getWebViewClient()
                .shouldOverrideUrlLoading(game.webView, "https://example.com/h5/next"));
    }

    @Test
    public void aFailedImageOrScriptLeavesThePageAsItIs() {
        com.galvibex.WebViewActivity2 browser = openBrowser();
        WebView view = browser.findViewById(R.id.df8);
        shadowOf(view).getWebViewClient().onReceivedError(view, subresource(), null);
        assertEquals(View.GONE, browser.findViewById(R.id.ckj).getVisibility());
        assertEquals("https://example.com/page", shadowOf(view).getLastLoadedUrl());

        com.fenrofen.WebViewActivity2 game = openGame();
        shadowOf(game.webView).getWebViewClient().onReceivedError(game.webView, subresource(), null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static com.galvibex.WebViewActivity2 openBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.galvibex.WebViewActivity2.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 35), "https://example.com/page");
        return Robolectric.buildActivity(com.galvibex.WebViewActivity2.class, intent).setup().get();
    }

    private static com.fenrofen.WebViewActivity2 openGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.fenrofen.WebViewActivity2.class)
                .putExtra(ByteDecoderOne.decode(new byte[]{}, 80), "https://example.com/h5");
        return Robolectric.buildActivity(com.fenrofen.WebViewActivity2.class, intent).setup().get();
    }

    private static WebResourceRequest subresource() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.com/icon.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static void assertTheDialogIsShownAgainAfterTheBackKey(DownloadListener downloads) {
        downloads.onDownloadStart("https://example.com/a.apk", "", "", "", 1);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        downloads.onDownloadStart("https://example.com/b.apk", "", "", "", 1);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

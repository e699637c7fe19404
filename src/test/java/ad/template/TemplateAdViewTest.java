package ad.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.template.view.TemplateAdView;
import ads.popup.JsBridge;
import app.ad.webview.HtmlAdWebView;
import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class TemplateAdViewTest {
    private final List<String> events = new ArrayList<>();
    private final TemplateAd.TemplateAdInteractionListener listener = new TemplateAd.TemplateAdInteractionListener() {
        public void onAdShow() { events.add("show"); }
        public void onAdClick() { events.add("click"); }
        public void onAdDismissed() { events.add("dismissed"); }
        public void onAdRenderFailed(int code, String message) { events.add("failed " + code); }
    };

    @Test
    public void anH5TemplateRendersInTheContainerAndItsPageClosesIt() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdInfo adInfo = GsonHolder.b().fromJson("{\"id\":5,\"h5Template\":\"<html><body>ad</body></html>\"}",
                BaseAdInfo.class);

        TemplateAdView view = new TemplateAdView();
        view.render(adInfo, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show"), events);
        HtmlAdWebView page = (HtmlAdWebView) container.getChildAt(0);
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("ad</body>"));

        // the page's script closes the ad through the bridge the web view was given
        ((JsBridge) shadowOf(page.webView).getJavascriptInterface("")).onClose();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "dismissed"), events);
        assertEquals(0, container.getChildCount());

        // an ad without a template is a render failure with the no-template code
        new TemplateAdView().render(null, container, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "dismissed", "failed 3008"), events);
    }
}

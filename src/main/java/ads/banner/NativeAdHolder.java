package ads.banner;

import android.view.View;
import android.widget.FrameLayout;

import ad.core.AdRequest;

import java.util.List;

/**
 * A loaded native ad, kept by its request until a view shows it.
 */
public class NativeAdHolder {

    /** Told about the ad's own progress (e.g. a download) while a view shows its call to action. */
    public interface Listener {
    }

    /** Gets the bound view of a native view and the views that take the ad's clicks. */
    public interface RegisterCallback {
        void onRegistered(FeedAdHolder holder, List<View> views, FrameLayout.LayoutParams params);
    }

    protected AdRequest request;

    public NativeAdHolder(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }

    public AdRequest getAdRequest() {
        return request;
    }

    public String getPlacement() {
        return request.getPlacement();
    }

    public String getSourceName() {
        return request.getSourceName();
    }

    /** The request's data, as the ad's reports carry it. */
    public String getExtra() {
        return request.getExtras();
    }

    public void destroy() {
    }
}

package ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.core.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad that a source has loaded: the source's ad object, its view or image and texts, and the source label
 * and logo that a native view shows beside it. The view binds it through bindLayout/attachToGroup.
 */
public class AdContainer extends NativeAdHolder {
    public final Context context;
    public Object ad;
    public View view;
    public Bitmap bitmap;
    public Bitmap logo;
    public String source;
    public String title;
    public String description;
    public String callToAction;
    public String iconUrl;
    public List<String> imageUrls = new ArrayList<>();
    public Listener listener;
    public RegisterCallback registerCallback;

    public AdContainer(Context context, AdRequest request) {
        super(request);
        this.context = context;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }

    /** The source's own view of the ad, when it renders one (template ads). */
    public void attachTo(ViewGroup view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public Bitmap getIcon() {
        return logo;
    }

    /** The source label shown beside the ad. */
    public void setTag(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The ad's image URLs. */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** A layout setting of the request; "" when it has none. */
    public String getConfig(String key) {
        String value = request == null ? null : request.getParam(key);
        return value == null ? "" : value;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void registerCallback(RegisterCallback callback) {
        this.registerCallback = callback;
    }

    /** Hands the bound view to the source that renders into it. */
    public void bindLayout(FeedAdHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        if (registerCallback != null) {
            registerCallback.onRegistered(holder, views, params);
        }
    }

    /** Makes the ad's views in the group report a click on the ad. */
    public void attachToGroup(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(clicked -> {
                    if (request != null) {
                        request.notifyClicked();
                    }
                });
            }
        }
    }

    @Override
    public void destroy() {
        ad = null;
        view = null;
        bitmap = null;
        listener = null;
        registerCallback = null;
    }
}

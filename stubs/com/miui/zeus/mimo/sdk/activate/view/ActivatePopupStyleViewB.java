// Stand-in for the ad SDK's install-activate popup view (style B): style A's view with the app's icon URL kept.
package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;
import android.content.Context;

public class ActivatePopupStyleViewB extends ActivatePopupStyleViewA {
    private String imageUrl;

    public ActivatePopupStyleViewB(Context context) {
        super(context);
    }

    public static ActivatePopupStyleViewB a(Activity activity) {
        return new ActivatePopupStyleViewB(activity);
    }

    public void setImage(String url) {
        imageUrl = url;
    }
}

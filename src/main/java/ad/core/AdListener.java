package ad.core;

import android.app.Activity;
import android.view.View;

/**
 * What every ad handler and view calls back while it shows an ad: the activity to show in, and the view that is
 * ready to go into the container named by its tag.
 */
public interface AdListener {
    Activity getActivity();

    void onViewReady(View view, String tag);
}

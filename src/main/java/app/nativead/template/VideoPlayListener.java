/*
 * Callbacks for video playback stages and for view attach, update and event notifications, each
 * carrying the affected view.
 */
package app.nativead.template;

import android.view.View;

public interface VideoPlayListener {

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoRefresh();

    void onVideoEnd();

    void onViewAttached(View view);

    void onViewUpdate(View view, String code);

    void onViewEvent(View view, String eventCode);
}

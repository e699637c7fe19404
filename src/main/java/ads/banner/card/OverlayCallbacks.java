/*
 * The contract BaseOverlayView fulfils: showing with a listener, click handling, close-listener
 * registration and release for teardown.
 */
package ads.banner.card;

import ad.core.AdListener;

public interface OverlayCallbacks {

    void release();

    void setCloseListener(CloseListener closeListener);

    void show(AdListener l);

    void onClick();

}

package sdk.ads.core.manager;

import ad.core.AdRequest;
import ad.core.NativeAdInfo;

/** A place in the game that waits for the ads of one slot and is told what becomes of them. */
public interface AdSlot {
    String getSlotKey();

    int getSlotIndex();

    void onLoaded(AdRequest request);

    void onShown();

    void onOpened();

    void onClicked();

    void onClosed();

    void onCompleted(AdRequest request);

    void onShowFailed(NativeAdInfo error);

    void onLoadFailed(NativeAdInfo error);
}

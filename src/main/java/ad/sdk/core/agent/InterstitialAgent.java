package ad.sdk.core.agent;

import ad.core.AdRequest;

/** A source's interstitial ads, in their two kinds. */
public abstract class InterstitialAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void loadSecondaryAd(AdRequest request);

    public abstract void closeAd(AdRequest request);

    public abstract void closeSecondaryAd(AdRequest request);

    public abstract void playAd(AdRequest request);

    public abstract void playSecondaryAd(AdRequest request);
}

package ad.sdk.core.agent;

import ad.core.AdListener;
import ad.core.AdRequest;

/** A source's banner ads. */
public abstract class BannerAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void closeAd(AdRequest request);

    public abstract void openAd(AdRequest request, AdListener listener);
}

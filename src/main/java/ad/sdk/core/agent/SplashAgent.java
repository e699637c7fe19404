package ad.sdk.core.agent;

import ad.core.AdListener;
import ad.core.AdRequest;

/** A source's splash ads; it starts its source through initAgent first. */
public abstract class SplashAgent extends BaseAgent {
    public InitAgent initAgent;

    public abstract void loadAd(AdRequest request);

    public abstract void closeAd();

    public abstract void openAd(AdRequest request, AdListener listener);

    public abstract void showAd(String adId, String commerce, String traceId, String tipsText);
}

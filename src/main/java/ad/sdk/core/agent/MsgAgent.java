package ad.sdk.core.agent;

import ad.core.AdRequest;

/** A source's native message ads, by their kinds. */
public abstract class MsgAgent extends BaseAgent {
    public abstract void loadPrimaryAd(AdRequest request);

    public abstract void loadAd(AdRequest request);

    public abstract void loadSecondaryAd(AdRequest request);

    public abstract void loadCommonAd(AdRequest request);

    public abstract void loadAlternateAd(AdRequest request);
}

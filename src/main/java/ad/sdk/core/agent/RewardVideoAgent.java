package ad.sdk.core.agent;

import ad.core.AdRequest;

/** A source's reward videos. */
public abstract class RewardVideoAgent extends BaseAgent {
    public abstract void loadAd(AdRequest request);

    public abstract void closeAd(AdRequest request);

    public abstract void openAd(AdRequest request);
}

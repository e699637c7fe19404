package ad.sdk.core.agent;

import ad.core.PageHandler;

/** Starts a source with the values of its start request. */
public abstract class InitAgent {
    public boolean initialized;

    public interface InitCallback {
    }

    public abstract void init(PageHandler handler, InitCallback callback);
}

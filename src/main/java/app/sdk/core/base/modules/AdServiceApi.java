package app.sdk.core.base.modules;

/** The ad service module: how much of the spending quota has been used. */
public interface AdServiceApi {
    void recordUsage(int amount);

    int getUsedCount();
}

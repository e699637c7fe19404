package app.sdk.core.base.modules;

/** Opens the new offer wall. */
public interface NewIntegralHandler {
    void openNewIntegral(String json);
}

package app.sdk.core.base.modules;

/** Opens the new offer wall (V3). */
public interface NewIntegralHandlerV3 {
    void openNewIntegral(String json);
}

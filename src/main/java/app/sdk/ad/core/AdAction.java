package app.sdk.ad.core;

/** What happened to a shown ad, as the ad manager tells its listeners and the native side (by ordinal). */
public enum AdAction {
    CLICK, ERROR
}

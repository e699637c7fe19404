package app.sdk.core.base.modules;

/**
 * The slots that optional modules fill when the app holds them. This app holds none of them, so they stay null
 * and the callers take their module-absent paths.
 */
public final class AdTaskRegistry {
    public static AdServiceApi adService;
    public static ModuleHub hubOne;
    public static ModuleHub hubTwo;
    public static ModuleHub hubThree;
    public static ModuleHub hubFour;
    public static ModuleHub hubFive;
    public static ModuleHub hubSix;
    public static ModuleHub hubSeven;
    public static ModuleHub activityListener;

    private AdTaskRegistry() {
    }
}

package oaid.sdk.common.base.state;

/** Whether the id SDK has been started, and whether the device supports it. */
public final class SdkState {
    public static volatile boolean supported;
    public static volatile boolean initialized;

    private SdkState() {
    }
}

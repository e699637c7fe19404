package ad.sdk.internal.core.common.lifecycle;

/** Told when the app goes to the background (true) or comes back (false). */
public interface AppStateListener {
    void dismissIfNeeded(boolean appBack);
}

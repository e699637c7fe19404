/*
 * A callback that release invokes if set, just before the listener reference is cleared.
 */
package ads.banner.card;

public interface CloseListener {
    void onClose();
}

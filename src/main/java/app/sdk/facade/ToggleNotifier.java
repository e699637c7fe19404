package app.sdk.facade;

/** Hands the questionnaire page's answer (com.selnobex.WebViewActivity2) to the listener the facade sets. */
public class ToggleNotifier {
    private static final ToggleNotifier instance = new ToggleNotifier();

    public interface ToggleListener {
        void onToggled(boolean alive);
    }

    private ToggleListener listener;

    public static ToggleNotifier getInstance() {
        return instance;
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    public void notifyToggled(boolean alive) {
        ToggleListener l = listener;
        if (l != null) {
            l.onToggled(alive);
        }
    }
}

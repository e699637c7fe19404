package ad.widget;

import android.view.View;
import android.view.ViewGroup;

/** An empty view put into an ad's container: tells its listener when the container is attached to or detached from the window. */
public class ShownView extends View {
    public interface ClickListener {
        void onAttached();

        void onDetached();
    }

    private ClickListener listener;

    public ShownView(ViewGroup parent) {
        super(parent.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
        }
    }
}

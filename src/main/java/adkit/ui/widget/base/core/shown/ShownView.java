package adkit.ui.widget.base.core.shown;

import android.view.View;
import android.view.ViewGroup;

/** An empty view put into an ad's container: resumes its listener when the container is attached to the window, pauses it when detached. */
public class ShownView extends View {
    public interface ClickListener {
        void onResume();

        void onPause();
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
            listener.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onPause();
        }
    }
}

package ads.banner;

import android.view.View;
import android.widget.TextView;

/**
 * The view a native ad view binds, as its binder built it.
 */
public class FeedAdHolder {
    private final View view;

    public FeedAdHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    /** Which child of a native view's root plays which part of the ad. */
    public static class AdViewBinder {
        private final View root;
        public int mediaId;
        public int titleId;
        public int descriptionId;
        public int callToActionId;
        public int logoContainerId;
        public int iconId;

        public AdViewBinder(View root) {
            this.root = root;
        }

        public void setMediaId(int id) {
            mediaId = id;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setDescriptionId(int id) {
            descriptionId = id;
        }

        public void setCallToActionId(int id) {
            callToActionId = id;
        }

        public void setLogoContainerId(int id) {
            logoContainerId = id;
        }

        public void setIconId(int id) {
            iconId = id;
        }

        public FeedAdHolder getHolder() {
            return new FeedAdHolder(root);
        }

        /** The call-to-action text view. */
        public TextView getLabelText() {
            return root.findViewById(callToActionId);
        }
    }
}

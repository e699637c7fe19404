// Stand-in for the ad SDK's install-activate popup styles: style A is a dialog, style B a floating view.
package com.miui.zeus.mimo.sdk.activate;

import java.util.Locale;

import activate.popup.ActivateDialog;
import activate.popup.ActivatePopup;
import activate.popup.ActivateViewPresenter;

public enum ActivatePopupStyleType {
    POPUP_A, POPUP_B;

    /** The style named by the ad (its lower-case name); style A when it names none. */
    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType type : values()) {
            if (type.name().toLowerCase(Locale.ROOT).equals(style)) {
                return type;
            }
        }
        return POPUP_A;
    }

    public ActivatePopup create() {
        return this == POPUP_A ? new ActivateDialog() : new ActivateViewPresenter();
    }
}

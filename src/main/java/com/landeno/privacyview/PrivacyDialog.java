package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.jh.ddlydmx.mi.R;

/** The privacy consent dialog: its tips text and its exit and agree buttons (PrivicyHelper binds them). */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

// Stand-in for the ad SDK's "five elements" row (app name, developer, version, privacy link, permission link):
// a LinearLayout of five TextViews; a tap on the privacy or permission item hands its URL to the listener.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public interface g {
        void a(View view, String privacyUrl);

        void b(View view, String permissionUrl);
    }

    private g listener;
    private int textColor = 0xFF808080;

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextColor(int color) {
        textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setOnItemClickListener(g listener) {
        this.listener = listener;
    }

    public void a(String appName, String developer, String version, final String privacyUrl,
                  final String permissionUrl, boolean showNames, boolean shadow) {
        removeAllViews();
        for (String text : new String[]{appName, developer, version, "privacy", "permissions"}) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setTextColor(textColor);
            if (shadow) {
                item.setShadowLayer(1f, 0f, 1f, 0x80000000);
            }
            addView(item);
        }
        getChildAt(3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(v, privacyUrl);
                }
            }
        });
        getChildAt(4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(v, permissionUrl);
                }
            }
        });
    }
}

/*
 * Shows a privacy consent dialog once per app version code and reports the user's choice through
 * two optional listeners. check() compares the stored version code and accepted flag with the
 * current version code. If both match, it calls the confirm listener directly; otherwise it opens
 * the dialog. In the dialog, the two key phrases inside the tips text become blue, larger,
 * clickable links to the user agreement and the privacy policy. Only the enter button stores
 * consent, so leaving through the exit button makes the dialog appear again on the next check().
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.common.util.ResourceUtils;
import app.sdk.facade.GameSdkFacade;
import app.version.AppVersion;

public class PrivicyHelper {

    private Context act;



    public interface OnSweetClickListener {
        void onClick();
    }

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    /**
     * SPUtil keys: the version code at the time of acceptance, and the accepted flag.
     */
    private static String SP_VERSION_CODE = "sp_version_code";
    private static String SP_PRIVACY = "sp_privacy";

    /**
     * These three fields are static, so they are shared by every PrivicyHelper instance, and the
     * last check() decides their values.
     */
    private static boolean isCheckPrivacy;

    private static long versionCode;
    private static long currentVersionCode;

    public PrivicyHelper(Context act) {
        this.act = act;


    }

    /**
     * Typical use is to chain the setters and then call check(), because the enter button saves
     * currentVersionCode, which stays 0 until check() has run.
     */
    public void check() {

        currentVersionCode = AppVersion.getVersionCode(act);
        // The defaults 0 and false make a first launch fail the test below, so the dialog is
        // shown.
        versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, Long.valueOf(0));
        isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, Boolean.valueOf(false));

        // The dialog comes back after any version change, upgrade or downgrade, because the stored
        // code must equal the current one exactly.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick();
            }
            return;
        }
        showPrivacy();
    }

    /**
     * Both setters return this so they can be chained before check().
     */
    public PrivicyHelper setCancelClickListener(OnSweetClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    public void showPrivacy() {
        showPrivacy(true);
    }

    /**
     * Views are looked up by resource name through ResourceUtils, and the text is built from three
     * string resources.
     */
    public void showPrivacy(boolean isShow) {

        final PrivacyDialog dialog = new PrivacyDialog(act);


        TextView privacyTips = (TextView) dialog.findViewById(
                ResourceUtils.getResourceId("id", "tv_privacy_tips"));
        TextView btn_exit = (TextView) dialog.findViewById(
                ResourceUtils.getResourceId("id", "btn_exit"));
        TextView btn_enter = (TextView) dialog.findViewById(
                ResourceUtils.getResourceId("id", "btn_enter"));

        dialog.show();

        String tips =
                act.getResources().getString(ResourceUtils.getResourceId("string", "privacy_tips"));
        String sdk_key1 =
                act.getResources().getString(ResourceUtils.getResourceId("string", "privacy_tips_key1"));
        String sdk_key2 =
                act.getResources().getString(ResourceUtils.getResourceId("string", "privacy_tips_key2"));

        // Only the first occurrence of each key is styled. Both keys must be present in tips,
        // since indexOf returns -1 otherwise and the spans would get a negative start.
        int sdk_key1_start = tips.indexOf(sdk_key1);
        int sdk_key2_start = tips.indexOf(sdk_key2);
        SpannableString ss = new SpannableString(tips);
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(
                ResourceUtils.getResourceId("color", "colorBlue"))),
                sdk_key1_start,
                sdk_key1_start + sdk_key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(act.getResources().getColor(
                ResourceUtils.getResourceId("color", "colorBlue"))),
                sdk_key2_start,
                sdk_key2_start + sdk_key2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The key phrases are 18 dp, because the true flag makes the size density-independent.
        ss.setSpan(new AbsoluteSizeSpan(18, true),
                sdk_key1_start,
                sdk_key1_start + sdk_key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true),
                sdk_key2_start,
                sdk_key2_start + sdk_key2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdkFacade.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline so the phrases look like coloured text only.
                ds.setUnderlineText(false);
            }
        }, sdk_key1_start, sdk_key1_start + sdk_key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                GameSdkFacade.getInstance().openPrivacyPolicy();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, sdk_key2_start, sdk_key2_start + sdk_key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps. A transparent
        // highlight hides the tap flash.
        privacyTips.setHighlightColor(Color.TRANSPARENT);
        privacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTips.setText(ss);

        Display display = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is sized from the display: a 1080×1920 screen gives a width of 864 px and y =
        // -288, raising the dialog by 15% of the screen height.
        params.width = (int) (display.getWidth() * 0.8);//设置宽度
        params.y =-(int) (display.getHeight() * 0.15);//设置垂直偏移
        dialog.getWindow().setAttributes(params);

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved on exit, so consent is asked again on the next check().
                dialog.dismiss();
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick();
                }
            }
        });
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Consent is written after the listener runs, storing the version code read by
                // check().
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });
    }
}

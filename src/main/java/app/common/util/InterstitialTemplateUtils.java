/*
 * Decides whether an ad's interstitial template is one of the CD-style templates, in two
 * independent ways: by mapping the ad info to an InterstitialTemplateType constant, or by
 * comparing its raw template-type string against a fixed set of decoded names. Both checks return
 * false for a null ad info or when no type can be resolved.
 */
package app.common.util;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

/**
 * 插屏模板工具类。
 */
public class InterstitialTemplateUtils {

    public static boolean isCdTemplateType(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        InterstitialTemplateType templateType = InterstitialTemplateType.typeOf(baseAdInfo);
        if (templateType == null) {
            return false;
        }
        // The four accepted constants are the vertical and horizontal variants of both the regular
        // and default CD templates; every other constant reaches default and yields false.
        switch (templateType) {
            case TEMPLATE_CD:
            case TEMPLATE_CD_HORIZONTAL:
            case TEMPLATE_DEFAULT_CD:
            case TEMPLATE_DEFAULT_CD_HORIZONTAL:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCdTemplateName(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return false;
        }
        String apiTemplateName = baseAdInfo.getTemplateType();
        if (TextUtils.isEmpty(apiTemplateName)) {
            return false;
        }
        // Exact, case-sensitive matches against eight decoded names; the empty check above returns
        // early, so a null template string never reaches equals.
        return apiTemplateName.equals(ByteDecoderOne.decode(new byte[]{}, 78))
                || apiTemplateName.equals(StringDecoder2.decode(new byte[]{}, 48))
                || apiTemplateName.equals(ByteDecoderOne.decode(new byte[]{}, 122))
                || apiTemplateName.equals(StringDecoder2.decode(new byte[]{}, 174))
                || apiTemplateName.equals(StringDecoder2.decode(new byte[]{}, 246))
                || apiTemplateName.equals(StringDecoder2.decode(new byte[]{}, 202))
                || apiTemplateName.equals(StringDecoder2.decode(new byte[]{}, 137))
                || apiTemplateName.equals(ByteDecoderOne.decode(new byte[]{}, 7));
    }
}

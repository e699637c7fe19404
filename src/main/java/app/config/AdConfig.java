/*
 * Holds one shared set of ad and splash-screen settings and builds the splash UI from them.
 * loadConfig reads an XML document from assets, decoding it twice when it arrives as an encoded
 * payload. It copies each top-level element's name and text into kvStore, then reads keys back
 * through getConfigValue and the parseXxxOr helpers into the typed fields. The other methods read
 * those fields through getInstance(), so loadConfig has to run before createSplashView,
 * applyFullScreen or resolveTextForAction for configured values to apply; until then the field
 * initializers hold. createSplashView builds either a plain black ImageView or an inflated layout
 * with an image, a column of text lines and an info icon that opens showInfoDialog, plus a touch
 * listener that opens a debug panel after three taps in the top-left corner.
 */
package app.config;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;
import com.jh.ddlydmx.mi.R;
import com.velverex.SettingsStore;

import app.core2.AdSdkManager;
import app.crashreport.RemoteConfig;
import app.device.AssetLoader;
import app.device.DeviceUtils2;
import app.device.Hasher;
import app.device.LogUtils;
import app.settings2.SettingsBridge;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.toast.DensityUtil;
import app.ui.widget.AutoSizeTextView;

import game.ads.debug.DebugPanel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 广告配置管理类 - 单例
 * 负责管理所有广告相关配置项
 */
public class AdConfig
{
    /**
     * Created lazily by getInstance. Every method here reads settings back through getInstance()
     * rather than this, so all of them work on this one object.
     */
    public static AdConfig instance = null;
    
    /**
     * loadConfig passes the current value of each boolean field as the fallback to parseBoolOr, so
     * these initializers survive only when a key is absent or its text is empty.
     */
    public boolean adsEnabled = false;
    public boolean autoPlay = true;
    public boolean showDialog = true;
    public boolean showSplash = true;
    public boolean skipOnBack = false;
    public boolean canSkip = false;

    public boolean showBanner = true;
    public boolean preload = false;
    public boolean useCache = false;
    public boolean autoClose = false;
    /**
     * Besides its name, this flag is the gate in applyFullScreen: when it is false, no window
     * flags or system UI visibility change there.
     */
    public boolean allowClose = true;
    public boolean showTitle = false;
    /**
     * Gates the whole text column in createSplashView. When false, the inflated container keeps
     * whatever children its layout defines and none of the text setup runs.
     */
    public boolean showCountdown = false;
    /**
     * createSplashView shows the countdown, subtitle and prompt lines only when this is true and
     * the subtitle resource text is non-empty.
     */
    public boolean showSkipButton = true;
    public boolean showAd = false;

    /**是否已初始化*/
    public boolean initialized = false;

    /**
     * Set by loadConfig to 1 when the configured type string matches a fixed value ignoring case,
     * otherwise 0. createSplashView picks its icon from getDefaultAdType instead of this field.
     */
    public int adType;
    /**
     * Falls back to 3000 in loadConfig when the key is missing or empty. The fallback is fixed, so
     * an earlier value is not kept.
     */
    public int timeoutMs;
    public int cacheSize;
    public int refreshInterval;
    /**
     * ARGB colour produced by parseHexOr, with Color.BLACK as the fallback. It is applied to every
     * text line of the splash view, replacing the black they get when created.
     */
    public int textColor;
    /**
     * loadConfig uses this field's own current value as its fallback, so on a first load without
     * the key it stays at the int default of 0.
     */
    public int displayDuration;
    /**
     * -1 means unset. In that case createSplashView uses a 30 dp bottom margin; otherwise this
     * value is used directly as the bottom margin in pixels.
     */
    public int bannerHeight;

    /**
     * Filled by splitting a configured string. It becomes an empty array only when the gating key
     * is absent, and stays null if loading never reaches that step.
     */
    public String[] allowedHosts;
    /**
     * Asset path of the splash image. When empty, createSplashView instead picks one of two
     * built-in drawables by screen aspect ratio.
     */
    public String splashImagePath;
    public String linkUrl = "";

    /**
     * Used as display text: createSplashView joins it with titleText to form the title line, and a
     * non-empty value alone is enough to add that line.
     */
    public String textColorHex;
    public String titleText;
    public String descriptionText;
    public String footerText;
    /**
     * Shown as its own centred, padded line in the splash view when non-empty.
     */
    public String shareUrl;
    public String subTitleText;

    public String bannerUrl = "";

    public String channelId = "";
    
    // 扩展数据存储
    public ArrayMap<String, String> kvStore = new ArrayMap();

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static AdConfig getInstance()
    {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /** 设置渠道ID */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** 设置是否允许关闭 */
    public void setAllowClose(boolean allowClose) {
        this.allowClose = allowClose;
    }

    public void setTextColorHex(String textColorHex) {
        this.textColorHex = textColorHex;
    }

    /** 获取默认渠道ID */
    public String getDefaultChannelId()
    {
        // Fallback channel value taken from the remote config's extra data. resolveTextForAction
        // uses it when the settings store has no value.
        RemoteConfig cfg = RemoteConfig.obtainInstance();
        return cfg.getExtraData();
    }

    public void setPreload(boolean value)
    {
        preload = value;
    }

    public void setUseCache(boolean value)
    {
        useCache = value;
    }

    public void setAllowedHosts(String[] hosts)
    {
        allowedHosts = hosts;
    }

    /**
     * 从assets加载配置
     */
    public void loadConfig(Context context)
    {
        // The flag is set before anything is read, so loadConfig runs its body at most once per
        // process, and a load that throws is not retried by a later call.
        if (initialized) {
            return;
        }
        initialized = true;
        InputStream inputStream = null;
        try
        {
            // The asset name is itself a setting, looked up through SettingsBridge by a fixed key.
            SettingsBridge cfg = SettingsBridge.obtainInstance();
            String assetName = cfg.getValue(StringDecoder.decode(new byte[] {}, 117));
            // AssetLoader supplies the content when it can. Empty content falls through to opening
            // the asset directly in the else branch.
            String xmlContent = AssetLoader.readContent(context, assetName);
            if (!TextUtils.isEmpty(xmlContent))
            {
                try
                {
                    // 内容经过两次编码，两次解码后得到XML字符串
                    String decoded = new String(Hasher.decode(new String(Hasher.decode(xmlContent))));
                    // The decoded XML reaches the parser as bytes in an in-memory stream, encoded
                    // with the charset named by the decoded key.
                    inputStream = new ByteArrayInputStream(decoded.getBytes(StringDecoder2.decode(new byte[] {}, 97)));
                }
                catch (Throwable e)
                {
                    // If either decoding pass throws, the raw content is parsed as plain XML
                    // instead, so both encoded and unencoded payloads load.
                    inputStream = new ByteArrayInputStream(xmlContent.getBytes(StringDecoder.decode(new byte[] {}, 214)));
                }
            }
            else
            {
                // An empty asset name, or a name equal to the reserved default, selects the
                // bundled default file, which is parsed as-is without the decoding passes.
                if (TextUtils.isEmpty(assetName) || assetName.equals(StringDecoder.decode(new byte[] {}, 183)))
                {
                	//打开assets目录下面的默认配置文件
                    inputStream = context.getAssets().open(StringDecoder.decode(new byte[] {}, 46));
                }
                else
                {
                	//读取assets目录下面的XML文件内容
                    InputStreamReader isr = new InputStreamReader(context.getAssets().open(assetName));
                    // Lines are joined without newline characters, and only then do the two
                    // decoding passes run on the whole string.
                    BufferedReader br = new BufferedReader(isr);
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = br.readLine()) != null)
                    {
                        buffer.append(line);
                    }
                    // The reader is closed before decoding. A decoding failure on this path is not
                    // caught locally and ends loading in the outer catch.
                    br.close();
                    xmlContent = new String(Hasher.decode(new String(Hasher.decode(buffer.toString()))));
                    String tag = StringDecoder.decode(new byte[] {}, 112);
                    // Logs the whole decoded document at warning level.
                    LogUtils.logWarn(tag, StringDecoder.decode(new byte[] {}, 4) + xmlContent);
                    inputStream = new ByteArrayInputStream(xmlContent.getBytes(StringDecoder.decode(new byte[] {}, 163)));
                }
            }
            // Standard DOM parse. Only the document element's direct children become key/value
            // pairs; no attributes are read.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Element root = factory.newDocumentBuilder().parse(inputStream).getDocumentElement();
            if (root != null)
            {
                NodeList nodeList = root.getChildNodes();
                if (nodeList != null)
                {
                    int i = 0;
                    while (i < nodeList.getLength())
                    {
                        // Node type 1 is Node.ELEMENT_NODE, so text and comment nodes between
                        // elements are skipped. A nested element contributes its combined text
                        // under the outer name, and a repeated name overwrites the earlier entry.
                        if (nodeList.item(i).getNodeType() == 1)
                        {
                            getKvStore().put(nodeList.item(i).getNodeName(), nodeList.item(i).getTextContent());
                        }
                        i++;
                    }
                }
                
                ///获取KV键值对，如果有值就是它里面的value值，如果没有就是默认值，接下来各种赋值广告配置。
                setAdType(getConfigValue(StringDecoder.decode(new byte[] {}, 156), "").equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 58)) ? 1 : 0);
                // Each boolean and integer assignment below has a fallback, so absent or empty
                // keys leave defaults in place. A non-numeric integer or colour string throws
                // NumberFormatException; the outer catch takes it and the remaining assignments do
                // not run.
                setAdsEnabled(parseBoolOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 66), ""), adsEnabled));
                setSubTitleText(getConfigValue(StringDecoder2.decode(new byte[] {}, 60), ""));
                setSplashImagePath(getConfigValue(StringDecoder.decode(new byte[] {}, 212), ""));
                setReservedString(getConfigValue(StringDecoder2.decode(new byte[] {}, 97), ""));
                // Boolean.parseBoolean yields true only for "true" in any letter case, so a value
                // such as "1" or "yes" sets false instead of keeping the default.
                setAutoPlay(parseBoolOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 148), ""), autoPlay));
                setShowDialog(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 37), ""), showDialog));
                setShowSplash(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 203), ""), showSplash));
                setSkipOnBack(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 168), ""), skipOnBack));
                setCanSkip(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 70), ""), canSkip));
                setShowBanner(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 71), ""), showBanner));
                setPreload(parseBoolOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 73), ""), preload));
                setAllowClose(parseBoolOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 96), ""), allowClose));
                setTimeoutMs(parseIntOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 135), ""), 3000));
                setDisplayDuration(parseIntOr(getConfigValue(StringDecoder.decode(new byte[] {}, 140), ""), getInstance().getDisplayDuration()));
                setReservedCount(parseIntOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 120), ""), 0));
                setCacheSize(parseIntOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 191), ""), 0));
                // -1 marks that no interval was configured.
                setRefreshInterval(parseIntOr(getConfigValue(StringDecoder.decode(new byte[] {}, 13), ""), -1));
                setShowTitle(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 203), ""), false));
                setShowCountdown(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 197), ""), showCountdown));
                setShowSkipButton(parseBoolOr(getConfigValue(StringDecoder2.decode(new byte[] {}, 20), ""), showSkipButton));
                setTextColorHex(getConfigValue(StringDecoder.decode(new byte[] {}, 149), ""));
                setTitleText(getConfigValue(StringDecoder.decode(new byte[] {}, 165), ""));
                setDescriptionText(getConfigValue(StringDecoder2.decode(new byte[] {}, 229), ""));
                setFooterText(getConfigValue(StringDecoder.decode(new byte[] {}, 44), ""));
                setShareUrl(getConfigValue(StringDecoder2.decode(new byte[] {}, 251), ""));
                // parseHexOr reads base-16 text into a long and keeps the low 32 bits. Example:
                // "FF0000FF" gives alpha 0xFF and blue 0xFF. "FF0000" has no alpha byte, so alpha
                // is 0 and the text is transparent.
                setTextColor(parseHexOr(getConfigValue(StringDecoder.decode(new byte[] {}, 47), ""), Color.BLACK));
                // -1 when absent, which createSplashView treats as no configured bottom margin.
                setBannerHeight(parseIntOr(getConfigValue(StringDecoder.decode(new byte[] {}, 25), ""), -1));
                setUseCache(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 22), ""), useCache));
                setAutoClose(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 26), ""), autoClose));
                setShowAd(parseBoolOr(getConfigValue(StringDecoder.decode(new byte[] {}, 122), ""), showAd));
                setBannerUrl(getConfigValue(StringDecoder2.decode(new byte[] {}, 57), ""));
                setLinkUrl(getConfigValue(StringDecoder.decode(new byte[] {}, 207), ""));
                setReservedInt(parseIntOr(getConfigValue(StringDecoder.decode(new byte[] {}, 7), ""), 0));
                setReservedText(getConfigValue(StringDecoder2.decode(new byte[] {}, 63), ""));
                //配置渠道ID
                setChannelId(getConfigValue(StringDecoder2.decode(new byte[] {}, 63), ""));
                
                // A null default makes this a presence test. If the gating key exists, the list is
                // applied only when the list key is non-empty, so an empty value keeps the
                // previous array. If the key is absent, the array is cleared to empty.
                if (getConfigValue(StringDecoder2.decode(new byte[] {}, 64), null) != null)
                {
                    String protectPkg = getConfigValue(StringDecoder.decode(new byte[] {}, 219), "");
                    if (!TextUtils.isEmpty(protectPkg))
                    {
                        // String.split treats its argument as a regular expression, so a separator
                        // with regex meaning would split differently than its literal text.
                        setAllowedHosts(protectPkg.split(StringDecoder2.decode(new byte[] {}, 45)));
                    }
                }
                else
                {
                    setAllowedHosts(new String[] {});
                }
            }
        }
        catch (Exception e2)
        {
        }
    }

    /**
     * 根据操作类型获取对应文本
     */
    public String resolveTextForAction(Context context, int action)
    {
        String result = "";
        // The key is built only for the log line below; the result does not depend on it.
        String key = StringDecoder2.decode(new byte[] {}, 96) + action;
        LogUtils.logInfo(StringDecoder2.decode(new byte[] {}, 68), key);
        // Resolved as in getDefaultAdType: a stored numeric string first, the remote config's
        // cached level otherwise.
        int configType = getInstance().getDefaultAdType();
        // Action 2 is looked up only when it equals the configured type; every other action always
        // enters the lookup. Example: action 2 with configType 1 goes straight to the string
        // resource.
        if (action != 2 || configType == action)
        {
           
            // A value in SettingsStore wins; the remote config's extra data is used only when it
            // is empty.
            result = SettingsStore.fetchValue(StringDecoder.decode(new byte[] {}, 120));
            if (TextUtils.isEmpty(result))
            {
                result = getInstance().getDefaultChannelId();
            }
            String idInfo = StringDecoder.decode(new byte[] {}, 110) + result;
            LogUtils.logInfo(StringDecoder2.decode(new byte[] {}, 77), idInfo);
            // For actions other than 2 the result is returned even when empty, and the icon's
            // click handler then shows no dialog. Only action 2 falls through to the resource when
            // both sources are empty.
            if (action != 2 || !TextUtils.isEmpty(result))
            {
                return result;
            }
        }
        // Packaged string resource, returned when action 2 does not match the type or has no
        // value.
        return context.getResources().getString(R.string.jol);
    }

    public void setReservedCount(int value)
    {
    }

    public int getTimeoutMs()
    {
        return timeoutMs;
    }

    public boolean getPreload()
    {
        return preload;
    }

    public boolean getShowCountdown()
    {
        return showCountdown;
    }

    /** 获取启动图路径 */
    public String getSplashImagePath()
    {
        return splashImagePath;
    }

    public void setLinkUrl(String value)
    {
        linkUrl = value;
    }

    public void setShareUrl(String value)
    {
        shareUrl = value;
    }

    public boolean getAutoClose()
    {
        return autoClose;
    }

    public final int parseHexOr(String value, int defaultValue)
    {
        // Null or empty text gives the default. Non-hex characters, or values beyond the long
        // range, throw NumberFormatException to the caller.
        return !TextUtils.isEmpty(value) ? (int) Long.parseLong(value, 16) : defaultValue;
    }

    public boolean getSkipOnBack()
    {
        return skipOnBack;
    }

    public String getSubTitleText()
    {
        return subTitleText;
    }

    public void setShowCountdown(boolean value)
    {
        showCountdown = value;
    }

    public boolean getAutoPlay()
    {
        return autoPlay;
    }

    public String getShareUrl()
    {
        return shareUrl;
    }

    public int getDisplayDuration()
    {
        return displayDuration;
    }

    public void setAutoClose(boolean value)
    {
        autoClose = value;
    }

    public void setTimeoutMs(int value)
    {
        timeoutMs = value;
    }

    public void setDisplayDuration(int value)
    {
        displayDuration = value;
    }

    public void setFooterText(String value)
    {
        footerText = value;
    }

    public final String getConfigValue(String key, String defaultValue)
    {
        // Below API level 19 this always returns the default, so no configured value takes effect
        // on those devices. A key present with empty text returns "", not the default, which is
        // what lets loadConfig test for presence with a null default.
        if (Build.VERSION.SDK_INT >= 19 && getKvStore().containsKey(key) && getKvStore().get(key) != null)
        {
            return getKvStore().get(key);
        }
        return defaultValue;
    }

    public boolean getCanSkip()
    {
        return canSkip;
    }

    /** 获取标题文本 */
    public String getTitleText()
    {
        return titleText;
    }

    public void setReservedInt(int value)
    {
    }

    public boolean getShowAd()
    {
        return showAd;
    }

    public void setBannerUrl(String value)
    {
        bannerUrl = value;
    }

    public void applyNotchMode(Activity activity)
    {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the whole
        // adjustment.
        if (Build.VERSION.SDK_INT >= 28)
        {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            String dimensionInfo = StringDecoder.decode(new byte[] {}, 148) + w + StringDecoder.decode(new byte[] {}, 229) + h;
            String tag = StringDecoder.decode(new byte[] {}, 31);
            LogUtils.logWarn(tag, dimensionInfo);

            double ratio;
            // Dividing the short side by the long side makes the ratio independent of orientation.
            // Example: 1080x2340 gives about half in either orientation.
            if (w < h)
                ratio = DeviceUtils2.divide2(w, h, 1);
            else
                ratio = DeviceUtils2.divide2(h, w, 1);

            String ratioInfo = StringDecoder.decode(new byte[] {}, 107) + ratio;
            LogUtils.logWarn(StringDecoder.decode(new byte[] {}, 212), ratioInfo);
            // Only elongated screens, with a ratio below 0.8, are switched; near-square screens
            // keep their default cutout handling.
            if (ratio < 0.8D)
            {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Assigning 1 changes how the window lays out around a display cutout. The
                // attributes are written back because editing the copy returned by getAttributes
                // alone has no effect.
                lp.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public boolean isAllowClose()
    {
        return allowClose;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public String getFooterText()
    {
        return footerText;
    }

    public void hideSystemUi(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= 19)
        {
            // Applies one fixed combination of system UI visibility flags to the decor view. On
            // devices below API 19 the system bars stay unchanged.
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public ArrayMap<String, String> getKvStore()
    {
        return kvStore;
    }

    public void setShowAd(boolean value)
    {
        showAd = value;
    }

    public void setTextColor(int value)
    {
        textColor = value;
    }

    public String getDescriptionText()
    {
        return descriptionText;
    }

    public void setShowSplash(boolean value)
    {
        showSplash = value;
    }

    public void setTitleText(String value)
    {
        titleText = value;
    }

    public void setAdsEnabled(boolean value)
    {
        adsEnabled = value;
    }

    public void setAutoPlay(boolean value)
    {
        autoPlay = value;
    }

    public void setBannerHeight(int value)
    {
        bannerHeight = value;
    }

    public void setDescriptionText(String value)
    {
        descriptionText = value;
    }

    public boolean getShowTitle()
    {
        return showTitle;
    }

    /** 获取渠道ID */
    public String getChannelId()
    {
        return channelId;
    }

    public void setRefreshInterval(int value)
    {
        refreshInterval = value;
    }

    /** 显示信息对话框 */
    public void showInfoDialog(Context context, String message)
    {
        Dialog dialog = new Dialog(context, R.style.k5b);
        View contentView = LayoutInflater.from(context).inflate(R.layout.zmk, null);
        TextView title = (TextView) contentView.findViewById(R.id.uqh);
        title.setText(context.getResources().getString(R.string.uho));
        TextView messageView = (TextView) contentView.findViewById(R.id.vj9);
        // The message scrolls inside the dialog: its height is capped at half the screen, it uses
        // a scrolling movement method, and its scrollbar stays visible.
        messageView.setScrollbarFadingEnabled(false);
        messageView.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5D));
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        messageView.setText(message);
        TextView closeBtn = (TextView) contentView.findViewById(R.id.s4v);
        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ObjectAnimator.ofFloat(v, View.ALPHA, new float[] { 0.0F, 1.0F, 300.0F }).start();
                // The dialog is dismissed right away; it does not wait for the alpha animation
                // started just before.
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);
        // Only the close button ends the dialog, because back presses and outside taps are both
        // disabled.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Window attributes are applied after show(): 80% of the screen width and a height of -2,
        // which is WRAP_CONTENT.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8D);
        lp.height = -2;
        dialogWindow.setAttributes(lp);
    }

    /** 获取传递值 */
    public String getMetaValue(String key)
    {
        // Returns the raw element text for any key loaded from the XML, or "" when absent. Unlike
        // getConfigValue, there is no API-level check here.
        return (kvStore != null && kvStore.containsKey(key)) ? kvStore.get(key) : "";
    }

    public void setCanSkip(boolean value)
    {
        canSkip = value;
    }

    public void setCacheSize(int value)
    {
        cacheSize = value;
    }

    public void setSkipOnBack(boolean value)
    {
        skipOnBack = value;
    }

    public void setShowSkipButton(boolean value)
    {
        showSkipButton = value;
    }

    public String getBannerUrl()
    {
        return bannerUrl;
    }

    /** 创建广告视图 */
    public View createAdView(Context context, boolean showAction)
    {
        // Always builds the hot variant, so the info icon can appear when the ad type is 1 to 3.
        return createSplashView(context, showAction, true);
    }

    public String getTextColorHex()
    {
        return textColorHex;
    }

    public final int parseIntOr(String value, int defaultValue)
    {
        // Null or empty gives the default. Anything else must be a valid decimal int, otherwise
        // NumberFormatException propagates; in loadConfig, "12a" stops all later assignments.
        if (!TextUtils.isEmpty(value))
            return Integer.parseInt(value);
        return defaultValue;
    }

    public int getAdType()
    {
        return adType;
    }

    public void setSplashImagePath(String value)
    {
        splashImagePath = value;
    }

    public int getBannerHeight()
    {
        return bannerHeight;
    }

    public void setSubTitleText(String value)
    {
        subTitleText = value;
    }

    /** 获取默认广告类型 */
    public int getDefaultAdType()
    {
        // A stored numeric string wins over the remote config's cached level. A non-numeric stored
        // value throws NumberFormatException to the caller, including when the splash view is
        // being built.
        String typeStr = SettingsStore.fetchValue(StringDecoder.decode(new byte[] {}, 135));
        return TextUtils.isEmpty(typeStr) ? RemoteConfig.obtainInstance().getCachedLevel() : Integer.parseInt(typeStr);
    }

    public String[] getAllowedHosts()
    {
        return allowedHosts;
    }

    public void setShowDialog(boolean value)
    {
        showDialog = value;
    }

    public boolean getShowDialog()
    {
        return showDialog;
    }

    public int getCacheSize()
    {
        return cacheSize;
    }

    public void setShowTitle(boolean value)
    {
        showTitle = value;
    }

    public void setShowBanner(boolean value)
    {
        showBanner = value;
    }

    public String getLinkUrl()
    {
        return linkUrl;
    }

    public void setAdType(int value)
    {
        adType = value;
    }

    public final boolean parseBoolOr(String value, boolean defaultValue)
    {
        // Only null or empty text keeps the default; any other text is parsed, so it ends up true
        // or false.
        if (!TextUtils.isEmpty(value))
            return Boolean.parseBoolean(value);
        return defaultValue;
    }

    public boolean isShowBanner()
    {
        return showBanner;
    }

    /** 应用全屏 */
    public void applyFullScreen(Activity activity)
    {
        // Everything here depends on allowClose, and notch handling additionally needs showBanner.
        // setFlags with the same value as flag and mask sets bit 1024 and leaves the other window
        // flags as they are.
        if (getInstance().isAllowClose())
        {
            activity.getWindow().setFlags(1024, 1024);
            if (getInstance().isShowBanner())
            {
                applyNotchMode(activity);
            }
            hideSystemUi(activity);
        }
    }

    /** 创建Splash视图 */
    public View createSplashView(Context context, boolean showAction, boolean isHot)
    {
        LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 254), StringDecoder2.decode(new byte[] {}, 34));
        View splashView = null;
        // showAction builds a bare, full-screen, black ImageView with no image and skips all
        // configured content, though it still gets the touch listener below.
        if (showAction)
        {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            ImageView splashImageView = new ImageView(context);
            splashView = splashImageView;
            splashImageView.setScaleType(ScaleType.FIT_XY);
            splashImageView.setLayoutParams(layoutParams);
            // -16777216 is 0xFF000000, opaque black.
            splashImageView.setBackgroundColor(-16777216);
        }
        else if (!getInstance().getSkipOnBack())
        {
            // The scale type comes from the value returned by DeviceUtils2.getMetaData. Three
            // recognised values map to a scale type; any other value keeps FIT_XY.
            String scaleTypeConfig = DeviceUtils2.getMetaData(context, StringDecoder.decode(new byte[] {}, 137));
            ScaleType scaleType = ScaleType.FIT_XY;
            if (scaleTypeConfig.equals(StringDecoder2.decode(new byte[] {}, 105)))
            {
                scaleType = ScaleType.FIT_CENTER;
            }
            else if (scaleTypeConfig.equals(StringDecoder.decode(new byte[] {}, 48)))
            {
                scaleType = ScaleType.FIT_XY;
            }
            else if (scaleTypeConfig.equals(StringDecoder2.decode(new byte[] {}, 69)))
            {
                scaleType = ScaleType.CENTER_CROP;
            }
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            // A layout resource found by name in the app's own package replaces the built-in one.
            // When it is found, none of the image, text or device-id setup below runs on it.
            int customLayoutId = resources.getIdentifier(StringDecoder2.decode(new byte[] {}, 123), StringDecoder.decode(new byte[] {}, 138), packageName);
            if (customLayoutId > 0)
            {
                splashView = View.inflate(context, customLayoutId, null);
            }
            else
            {
                splashView = View.inflate(context, R.layout.ghk, null);
                ImageView imageView = (ImageView) splashView.findViewById(R.id.m_f);
                imageView.setScaleType(scaleType);
                // FIT_XY also forces match-parent size so the stretched image fills the frame.
                if (scaleType == ScaleType.FIT_XY)
                {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                if (!TextUtils.isEmpty(getInstance().getSplashImagePath()))
                {
                    InputStream startImageStream = null;
                    try
                    {
                        // The image is read from assets at the configured path. An IOException is
                        // printed and leaves the image view without a bitmap.
                        startImageStream = context.getAssets().open(getInstance().getSplashImagePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(startImageStream);
                        startImageStream.close();
                        imageView.setImageBitmap(bitmap);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    String sizeInfo = StringDecoder.decode(new byte[] {}, 223) + screenWidth + StringDecoder2.decode(new byte[] {}, 238) + screenHeight;
                    String tag = StringDecoder.decode(new byte[] {}, 164);
                    LogUtils.logWarn(tag, sizeInfo);

                    double screenRatio = 0.0D;
                    if (screenWidth < screenHeight)
                        screenRatio = DeviceUtils2.divide2(screenWidth, screenHeight, 1);
                    else
                        screenRatio = DeviceUtils2.divide2(screenHeight, screenWidth, 1);

                    String ratioInfo = StringDecoder.decode(new byte[] {}, 250) + screenRatio;
                    LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 142), ratioInfo);
                    // Example: 1080x2340 gives a ratio well below 0.8 and uses dzt, while
                    // 1200x1400 gives about 0.86 and uses hpi.
                    int defaultResId = screenRatio < 0.8D ? R.drawable.dzt : R.drawable.hpi;
                    if (defaultResId > 0)
                    {
                        imageView.setImageResource(defaultResId);
                    }
                }
                LinearLayout contentContainer = (LinearLayout) splashView.findViewById(R.id.zod);
                int marginHorizontal = DensityUtil.dpToPx(context, 6.0F);
                int marginBottom = DensityUtil.dpToPx(context, 30.0F);
                // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; there the auto-sized
                // lines start at 14 sp instead of 12.
                int textSize = 12;
                if (context.getResources().getConfiguration().orientation == 2)
                {
                    textSize = 14;
                }
                if (getInstance().getShowCountdown())
                {
                    FrameLayout.LayoutParams contentParams;
                    // A configured banner height replaces the 30 dp bottom margin on the text
                    // container, and is used in raw pixels.
                    if (getInstance().getBannerHeight() != -1)
                    {
                        contentParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                        contentParams.setMargins(marginHorizontal, 0, marginHorizontal, getInstance().getBannerHeight());
                        contentContainer.setLayoutParams(contentParams);
                    }
                    else
                    {
                        contentParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                        contentParams.setMargins(marginHorizontal, 0, marginHorizontal, marginBottom);
                        contentContainer.setLayoutParams(contentParams);
                    }
                    final TextView countdownView = new TextView(context);
                    countdownView.setMaxLines(1);
                    countdownView.setGravity(Gravity.CENTER);
                    countdownView.setTypeface(Typeface.defaultFromStyle(1));
                    countdownView.setTextColor(context.getResources().getColor(android.R.color.black));
                    countdownView.setText(context.getResources().getString(R.string.qlt));
                    // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the countdown text is 16 sp.
                    countdownView.setTextSize(2, 16.0F);
                    final AutoSizeTextView subtitleTextView = new AutoSizeTextView(context);
                    subtitleTextView.setMaxLines(1);
                    subtitleTextView.setGravity(Gravity.CENTER);
                    subtitleTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    subtitleTextView.setMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                    subtitleTextView.setMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                    subtitleTextView.setHorizontalPadding(DensityUtil.dpToPx(context, 6.0F));
                    // Starts GONE, and a runnable posted on the view makes it visible about 100 ms
                    // later.
                    subtitleTextView.setVisibility(View.GONE);
                    subtitleTextView.setTextSize(2, textSize);
                    subtitleTextView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            subtitleTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView promptTextView = new AutoSizeTextView(context);
                    promptTextView.setMaxLines(1);
                    promptTextView.setGravity(Gravity.CENTER);
                    promptTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    promptTextView.setMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                    promptTextView.setMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                    promptTextView.setHorizontalPadding(DensityUtil.dpToPx(context, 6.0F));
                    promptTextView.setVisibility(View.GONE);
                    promptTextView.setTextSize(2, textSize);
                    promptTextView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            promptTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView titleTextView = new AutoSizeTextView(context);
                    titleTextView.setMaxLines(1);
                    titleTextView.setGravity(Gravity.CENTER);
                    titleTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    titleTextView.setMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                    titleTextView.setMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                    titleTextView.setHorizontalPadding(DensityUtil.dpToPx(context, 6.0F));
                    // Unlike the subtitle and prompt, the title, description and share lines are
                    // not set to GONE first; their delayed runnables only set VISIBLE again.
                    titleTextView.setTextSize(2, textSize);
                    titleTextView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            titleTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView descriptionTextView = new AutoSizeTextView(context);
                    descriptionTextView.setMaxLines(1);
                    descriptionTextView.setGravity(Gravity.CENTER);
                    descriptionTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    descriptionTextView.setMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                    descriptionTextView.setMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                    descriptionTextView.setHorizontalPadding(DensityUtil.dpToPx(context, 6.0F));
                    descriptionTextView.setTextSize(2, textSize);
                    descriptionTextView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            descriptionTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView shareTextView = new AutoSizeTextView(context);
                    shareTextView.setMaxLines(1);
                    shareTextView.setGravity(Gravity.CENTER);
                    shareTextView.setTextColor(context.getResources().getColor(android.R.color.black));
                    shareTextView.setMaxTextSize(DensityUtil.dpToPx(context, 14.0F));
                    shareTextView.setMinTextSize(DensityUtil.dpToPx(context, 8.0F));
                    shareTextView.setHorizontalPadding(DensityUtil.dpToPx(context, 6.0F));
                    shareTextView.setTextSize(2, textSize);
                    shareTextView.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            shareTextView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    String subtitleText = context.getResources().getString(R.string.wbc);

                    subtitleTextView.setText(subtitleText);
                    promptTextView.setText(R.string.bmq);

                    // The title line is the textColorHex field and the title, joined by a
                    // separator string.
                    String colorHex = getInstance().getTextColorHex() + StringDecoder2.decode(new byte[] {}, 190) + getInstance().getTitleText();
                    if (!TextUtils.isEmpty(colorHex))
                    {
                        int textLength = colorHex.length();
                        float widthSum = 0.0F;
                        // Width estimate: ASCII letters and digits count half a unit and every
                        // other character counts one. Example: "AB中" gives 0.5 + 0.5 + 1 = 2.
                        while (--textLength >= 0)
                        {
                            char c = colorHex.charAt(textLength);
                            if (Character.isDigit(c) || c >= 'A' && (int) c <= 90 || c >= 'a' && (int) c <= 122)
                            {
                                widthSum = (float) (widthSum + 0.5D);
                            }
                            else
                            {
                                widthSum += 1.0F;
                            }
                        }

                        // Padding is added only when the subtitle has more characters than the
                        // estimated width. Each side gets floor(1 + (subtitleLength - width) / 2)
                        // copies of the padding string. Example: length 10 and width 4.5 give
                        // floor(3.75) = 3 copies per side.
                        if (subtitleText.length() > widthSum)
                        {
                            int spaceCount = (int) (1.0F + (subtitleText.length() - widthSum) / 2.0F);
                            if (spaceCount > 0)
                            {
                                StringBuffer padding = new StringBuffer();
                                for (int i = 0; i < spaceCount; i++)
                                {
                                    padding.append(StringDecoder.decode(new byte[] {}, 249));
                                }
                                titleTextView.setText(padding.toString() + colorHex + padding.toString());
                            }
                            else
                            {
                                titleTextView.setText(colorHex);
                            }
                        }
                        else
                        {
                            titleTextView.setText(colorHex);
                        }
                    }

                    // The description line is the description text and the footer text, joined by
                    // a separator string.
                    String descHex = getInstance().getDescriptionText() + StringDecoder.decode(new byte[] {}, 55) + getInstance().getFooterText();
                    if (!TextUtils.isEmpty(descHex))
                    {
                        int len = descHex.length();
                        float widthSum = 0.0F;
                        while (--len >= 0)
                        {
                            char c = descHex.charAt(len);
                            if (Character.isDigit(c) || c >= 'A' && (int) c <= 90 || c >= 'a' && (int) c <= 122)
                            {
                                widthSum = (float) (widthSum + 0.5D);
                            }
                            else
                            {
                                widthSum += 1.0F;
                            }
                        }

                        // Same width estimate and padding rule as the title. The padded text is
                        // stored back in descHex, and the view text is set once after the branch.
                        if (subtitleText.length() > widthSum)
                        {
                            int spaceCount = (int) (1.0F + (subtitleText.length() - widthSum) / 2.0F);
                            if (spaceCount > 0)
                            {
                                StringBuffer padding = new StringBuffer();
                                for (int i = 0; i < spaceCount; i++)
                                {
                                    padding.append(StringDecoder2.decode(new byte[] {}, 133));
                                }
                                descHex = padding.toString() + descHex + padding.toString();
                            }
                        }
                        descriptionTextView.setText(descHex);
                    }

                    String shareHex = getInstance().getShareUrl();
                    if (!TextUtils.isEmpty(shareHex))
                    {
                        int len = shareHex.length();
                        float widthSum = 0.0F;
                        while (--len >= 0)
                        {
                            char c = shareHex.charAt(len);
                            if (Character.isDigit(c) || c >= 'A' && (int) c <= 90 || c >= 'a' && (int) c <= 122)
                            {
                                widthSum = (float) (widthSum + 0.5D);
                            }
                            else
                            {
                                widthSum += 1.0F;
                            }
                        }

                        // Same estimate and padding rule applied to the share line; only this path
                        // logs the computed count.
                        if (subtitleText.length() > widthSum)
                        {
                            int spaceCount = (int) (1.0F + (subtitleText.length() - widthSum) / 2.0F);
                            String countInfo = StringDecoder2.decode(new byte[] {}, 136) + spaceCount;
                            LogUtils.logInfo(StringDecoder2.decode(new byte[] {}, 24), countInfo);
                            if (spaceCount > 0)
                            {
                                StringBuffer padding = new StringBuffer();
                                for (int i = 0; i < spaceCount; i++)
                                {
                                    padding.append(StringDecoder.decode(new byte[] {}, 97));
                                }
                                shareTextView.setText(padding.toString() + shareHex + padding.toString());
                            }
                            else
                            {
                                shareTextView.setText(shareHex);
                            }
                        }
                        else
                        {
                            shareTextView.setText(shareHex);
                        }
                    }

                    // All six lines take the configured colour, replacing the black they were
                    // given when created.
                    countdownView.setTextColor(getInstance().getTextColor());
                    subtitleTextView.setTextColor(getInstance().getTextColor());
                    promptTextView.setTextColor(getInstance().getTextColor());
                    titleTextView.setTextColor(getInstance().getTextColor());
                    descriptionTextView.setTextColor(getInstance().getTextColor());
                    shareTextView.setTextColor(getInstance().getTextColor());

                    // 8 is View.GONE and 0 is View.VISIBLE. The countdown, subtitle and prompt are
                    // shown only when the subtitle has text and showSkipButton is true.
                    int visibility = 8;
                    if (subtitleTextView.getText().length() > 0 && getInstance().getShowSkipButton())
                    {
                        visibility = 0;
                    }
                    countdownView.setVisibility(visibility);
                    subtitleTextView.setVisibility(visibility);
                    promptTextView.setVisibility(visibility);

                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-1, -2);
                    // Existing children are dropped so that only the views added below remain, in
                    // order: icon, countdown, subtitle, prompt, then the optional title,
                    // description and share lines.
                    contentContainer.removeAllViews();

                    // The icon follows getDefaultAdType, not the adType field. 0 or an unlisted
                    // value hides it; 1, 2 and 3 each select their own drawable.
                    final int finalAdType = getInstance().getDefaultAdType();
                    final ImageView infoIcon = new ImageView(context);

                    switch (finalAdType)
                    {
                        case 0:
                            infoIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            infoIcon.setVisibility(View.VISIBLE);
                            infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.wt_));
                            break;
                        case 2:
                            infoIcon.setVisibility(View.VISIBLE);
                            infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tp4));
                            break;
                        case 3:
                            infoIcon.setVisibility(View.VISIBLE);
                            infoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.xhe));
                            break;
                        default:
                            infoIcon.setVisibility(View.GONE);
                    }

                    // For a non-hot splash the icon is always hidden, whatever the type.
                    if (!isHot)
                    {
                        infoIcon.setVisibility(View.GONE);
                    }

                    infoIcon.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A tap resolves text for the type captured when the view was built.
                            // An empty result shows no dialog.
                            String message = AdConfig.this.resolveTextForAction(context, finalAdType);
                            if (!TextUtils.isEmpty(message))
                            {
                                AdConfig.this.showInfoDialog(context, message);
                            }
                        }
                    });

                    int iconWidth = DensityUtil.dpToPx(context, 40.0F);
                    int iconHeight = DensityUtil.dpToPx(context, 50.0F);
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    iconParams.bottomMargin = DensityUtil.dpToPx(context, 20.0F);
                    // Gravity value 1 is Gravity.CENTER_HORIZONTAL, which centres the 40x50 dp
                    // icon across the container.
                    iconParams.gravity = 1;

                    contentContainer.addView(infoIcon, iconParams);
                    contentContainer.addView(countdownView, textParams);
                    contentContainer.addView(subtitleTextView, textParams);
                    contentContainer.addView(promptTextView, textParams);

                    // The title line is added only when either of its parts has text; otherwise it
                    // never enters the container and is marked GONE.
                    if (!TextUtils.isEmpty(getInstance().getTextColorHex()) || !TextUtils.isEmpty(getInstance().getTitleText()))
                    {
                        LogUtils.logInfo(StringDecoder.decode(new byte[] {}, 42),
                                StringDecoder2.decode(new byte[] {}, 48));
                        contentContainer.addView(titleTextView, textParams);
                    }
                    else
                    {
                        titleTextView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(getInstance().getDescriptionText()) || !TextUtils.isEmpty(getInstance().getFooterText()))
                    {
                        contentContainer.addView(descriptionTextView, textParams);
                    }
                    else
                    {
                        descriptionTextView.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(getInstance().getShareUrl()))
                    {
                        contentContainer.addView(shareTextView, textParams);
                    }
                    else
                    {
                        shareTextView.setVisibility(View.GONE);
                    }
                }
                // The device-id view gets the string from DeviceInfo.getHashedImeiString() when it
                // is non-empty, and is hidden otherwise. This runs for the built-in layout whether
                // or not the text column was built.
                String deviceHash = DeviceInfo.getHashedImeiString();
                TextView deviceIdView = (TextView) splashView.findViewById(R.id.xkn);
                if (!TextUtils.isEmpty(deviceHash))
                {
                    deviceIdView.setText(deviceHash);
                    deviceIdView.setVisibility(View.VISIBLE);
                }
                else
                {
                    deviceIdView.setVisibility(View.GONE);
                }
            }
        }
        // splashView is still null when showAction is false and skipOnBack is true; the method
        // then returns null and no listener is attached.
        if (splashView != null)
        {
            splashView.setOnTouchListener(new View.OnTouchListener()
            {
                // Per-listener counter, so each splash view counts its own taps.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // Action 0 is MotionEvent.ACTION_DOWN, so each tap is counted once, not for
                    // every move or up event.
                    if (event.getAction() == 0)
                    {
                        float x = event.getX();
                        float y = event.getY();
                        String tapInfo = StringDecoder.decode(new byte[] {}, 99) + tapCount;
                        LogUtils.logWarn(StringDecoder2.decode(new byte[] {}, 29), tapInfo);
                        // 左上角连续点击三次触发
                        if (x < 200.0F && y < 200.0F)
                        {
                            // A tap outside the 200x200 pixel corner does not reset the count, so
                            // the three corner taps need not come in a row.
                            tapCount++;
                            if (tapCount >= 3)
                            {
                                // Setting the count to -1000 lets the panel open once per view;
                                // reaching 3 again would take 1003 more corner taps.
                                tapCount = -1000;
                                try
                                {
                                    // Exceptions from getting or showing the debug info are
                                    // printed, and the launch count is logged either way.
                                    DebugPanel.show(AdSdkManager.getInstance().getDebugInfo());
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                String countInfo = StringDecoder.decode(new byte[] {}, 126) + DeviceInfo.getLaunchCount();
                                LogUtils.logWarn(StringDecoder.decode(new byte[] {}, 203), countInfo);
                            }
                        }
                    }
                    // Returning true consumes every event that reaches this listener, so those
                    // touches do not pass on to views behind the splash.
                    return true;
                }
            });
        }
        return splashView;
    }

    public int getRefreshInterval()
    {
        return refreshInterval;
    }

    public void setReservedString(String value)
    {
    }

    public boolean getUseCache()
    {
        return useCache;
    }

    public boolean getShowSkipButton()
    {
        return showSkipButton;
    }

    public void setReservedText(String value)
    {
    }
}

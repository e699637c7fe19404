package app.common.util;

import android.content.Context;
import android.text.TextUtils;

import app.device.identity.DeviceInfo;
import app.net.util.ImageOptions;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 根据字符串标识解析样式 ID、尺寸与间距的工具方法。
 */
public class LayoutSizeMapper {

    /**
     * 将布局标识解析为样式 ID。
     *
     * @param layoutValue 布局标识，可为空。
     * @return 解析后的样式 ID。
     */
    public static int resolveLayoutValue(String layoutValue) {
        if (TextUtils.isEmpty(layoutValue)) {
            return ResourceUtils.getLayoutId(StringDecoder2.decode(new byte[]{}, 180));
        }
        int index = -1;
        // 先按哈希值分支，再用 equals 确认
        switch (layoutValue.hashCode()) {
            case -791633793:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 165))) {
                    index = 10;
                }
                break;
            case -791633792:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 194))) {
                    index = 11;
                }
                break;
            case -791633791:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 245))) {
                    index = 14;
                }
                break;
            case -791633790:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 25))) {
                    index = 15;
                }
                break;
            case -791633789:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 75))) {
                    index = 1;
                }
                break;
            case -791633788:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 176))) {
                    index = 3;
                }
                break;
            case -791633787:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 99))) {
                    index = 5;
                }
                break;
            case -791633786:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 202))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 149))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 178))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 115))) {
                    index = 12;
                }
                break;
            case 1733928084:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 177))) {
                    index = 13;
                }
                break;
            case 1733928085:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 194))) {
                    index = 0;
                }
                break;
            case 1733928086:
                if (layoutValue.equals(StringDecoder2.decode(new byte[]{}, 203))) {
                    index = 2;
                }
                break;
            case 1733928087:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 11))) {
                    index = 4;
                }
                break;
            case 1733928088:
                if (layoutValue.equals(StringDecoder.decode(new byte[]{}, 130))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        String callbackStyle;
        switch (index) {
            case 0:
            case 1:
                callbackStyle = StringDecoder2.decode(new byte[]{}, 174);
                break;
            case 2:
            case 3:
                callbackStyle = StringDecoder2.decode(new byte[]{}, 117);
                break;
            case 4:
            case 5:
                callbackStyle = StringDecoder.decode(new byte[]{}, 129);
                break;
            case 6:
            case 7:
                callbackStyle = StringDecoder.decode(new byte[]{}, 179);
                break;
            default:
                callbackStyle = StringDecoder2.decode(new byte[]{}, 53);
                break;
        }
        return ResourceUtils.getLayoutId(callbackStyle);
    }

    /**
     * 判断字符串是否不属于已知的布局标识。
     *
     * @param value key 的字符串表示。
     * @return true 未知，false 已知或为空。
     */
    public static boolean isUnknownLayoutKey(String value) {
        // true则为未知，false为已知
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int index = -1;
        switch (value.hashCode()) {
            case -336959851:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 165))) {
                    index = 0;
                }
                break;
            case -336959850:
                if (value.equals(StringDecoder.decode(new byte[]{}, 93))) {
                    index = 1;
                }
                break;
            case -336959849:
                if (value.equals(StringDecoder.decode(new byte[]{}, 183))) {
                    index = 2;
                }
                break;
            case -336959848:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 123))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (value.equals(StringDecoder.decode(new byte[]{}, 72))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        return index != 0 && index != 1 && index != 2 && index != 3 && index != 4;
    }

    /**
     * 根据 key 计算间距（dp 换算后乘以 2）。
     *
     * @param context 用于 dp 换算的上下文。
     * @param key key。
     * @return 计算后的间距总值，空或未知 key 返回 0。
     */
    public static int getSpacingForKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int index = -1;
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(StringDecoder.decode(new byte[]{}, 63))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (key.equals(StringDecoder.decode(new byte[]{}, 105))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (key.equals(StringDecoder.decode(new byte[]{}, 221))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (key.equals(StringDecoder.decode(new byte[]{}, 125))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 188))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (key.equals(StringDecoder.decode(new byte[]{}, 20))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 133))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 211))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        int dpValue;
        switch (index) {
            case 0:
            case 1:
                dpValue = 295;
                break;
            case 2:
            case 3:
                dpValue = 190;
                break;
            case 4:
            case 5:
                dpValue = 60;
                break;
            case 6:
            case 7:
                dpValue = 12;
                break;
            default:
                return 0;
        }
        return ImageOptions.dpToPx(context, dpValue) * 2;
    }

    /**
     * 根据 key 计算边距（dp 换算后乘以 2）。
     *
     * @param context 用于 dp 换算的上下文。
     * @param key key。
     * @return 计算后的边距总值，空或未知 key 返回 0。
     */
    public static int getMarginForKey(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        int index = -1;
        switch (key.hashCode()) {
            case -791633789:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 82))) {
                    index = 0;
                }
                break;
            case -791633788:
                if (key.equals(StringDecoder.decode(new byte[]{}, 23))) {
                    index = 1;
                }
                break;
            case -791633787:
                if (key.equals(StringDecoder.decode(new byte[]{}, 208))) {
                    index = 2;
                }
                break;
            case -791633786:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 175))) {
                    index = 3;
                }
                break;
            case 1733928085:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 252))) {
                    index = 4;
                }
                break;
            case 1733928086:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 65))) {
                    index = 5;
                }
                break;
            case 1733928087:
                if (key.equals(StringDecoder2.decode(new byte[]{}, 42))) {
                    index = 6;
                }
                break;
            case 1733928088:
                if (key.equals(StringDecoder.decode(new byte[]{}, 179))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        int dpValue;
        switch (index) {
            case 0:
            case 1:
                dpValue = 10;
                break;
            case 2:
            case 3:
                dpValue = 60;
                break;
            case 4:
            case 5:
                dpValue = 177;
                break;
            case 6:
            case 7:
                dpValue = 270;
                break;
            default:
                return 0;
        }
        return ImageOptions.dpToPx(context, dpValue) * 2;
    }

    /**
     * 将模板类型解析为布局 ID。
     *
     * @param templateType 模板类型。
     * @return 解析结果。
     */
    public static int getBannerLayoutId(String templateType) {
        if (TextUtils.isEmpty(templateType)) {
            return ResourceUtils.getLayoutId(StringDecoder2.decode(new byte[]{}, 62));
        }
        int index = -1;
        switch (templateType.hashCode()) {
            case -336959851:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 212))) {
                    index = 4;
                }
                break;
            case -336959850:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 169))) {
                    index = 0;
                }
                break;
            case -336959849:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 145))) {
                    index = 1;
                }
                break;
            case -336959848:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 38))) {
                    index = 3;
                }
                break;
            case -336959847:
                if (templateType.equals(StringDecoder2.decode(new byte[]{}, 187))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        String layoutName;
        switch (index) {
            case 0:
                layoutName = StringDecoder.decode(new byte[]{}, 203);
                break;
            case 1:
            case 2:
                layoutName = StringDecoder.decode(new byte[]{}, 122);
                break;
            case 3:
                layoutName = StringDecoder.decode(new byte[]{}, 10);
                break;
            default:
                layoutName = StringDecoder.decode(new byte[]{}, 17);
                break;
        }
        return ResourceUtils.getLayoutId(layoutName);
    }

    public static int getScreenTypeCode(String type) {
        if (TextUtils.isEmpty(type)) {
            return ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 203));
        }
        int index = -1;
        switch (type.hashCode()) {
            case -791633793:
                if (type.equals(StringDecoder.decode(new byte[]{}, 53))) {
                    index = 1;
                }
                break;
            case -791633792:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 113))) {
                    index = 2;
                }
                break;
            case -791633791:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 164))) {
                    index = 5;
                }
                break;
            case -791633790:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 45))) {
                    index = 6;
                }
                break;
            case -791633789:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 198))) {
                    index = 11;
                }
                break;
            case -791633788:
                if (type.equals(StringDecoder.decode(new byte[]{}, 1))) {
                    index = 12;
                }
                break;
            case -791633787:
                if (type.equals(StringDecoder.decode(new byte[]{}, 134))) {
                    index = 13;
                }
                break;
            case -791633786:
                if (type.equals(StringDecoder.decode(new byte[]{}, 194))) {
                    index = 14;
                }
                break;
            case 1733928081:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 43))) {
                    index = 15;
                }
                break;
            case 1733928082:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 99))) {
                    index = 0;
                }
                break;
            case 1733928083:
                if (type.equals(StringDecoder.decode(new byte[]{}, 193))) {
                    index = 3;
                }
                break;
            case 1733928084:
                if (type.equals(StringDecoder.decode(new byte[]{}, 36))) {
                    index = 4;
                }
                break;
            case 1733928085:
                if (type.equals(StringDecoder2.decode(new byte[]{}, 31))) {
                    index = 7;
                }
                break;
            case 1733928086:
                if (type.equals(StringDecoder.decode(new byte[]{}, 114))) {
                    index = 8;
                }
                break;
            case 1733928087:
                if (type.equals(StringDecoder.decode(new byte[]{}, 226))) {
                    index = 9;
                }
                break;
            case 1733928088:
                if (type.equals(StringDecoder.decode(new byte[]{}, 243))) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        String screenTypeCode;
        switch (index) {
            case 0:
                screenTypeCode = StringDecoder.decode(new byte[]{}, 199);
                break;
            case 1:
                screenTypeCode = StringDecoder.decode(new byte[]{}, 176);
                break;
            case 2:
                screenTypeCode = StringDecoder2.decode(new byte[]{}, 13);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                screenTypeCode = StringDecoder.decode(new byte[]{}, 81);
                break;
            default:
                screenTypeCode = StringDecoder2.decode(new byte[]{}, 93);
                break;
        }
        return ResourceUtils.getLayoutId(screenTypeCode);
    }

    /**
     * 将平台标识解析为样式 ID。
     *
     * @param platformCode 平台标识。
     * @return 转换结果。
     */
    public static int getPlatformCode(String platformCode) {
        if (TextUtils.isEmpty(platformCode)) {
            return ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 11));
        }
        int index = -1;
        switch (platformCode.hashCode()) {
            case -791633791:
                if (platformCode.equals(StringDecoder.decode(new byte[]{}, 11))) {
                    index = 0;
                }
                break;
            case -791633790:
                if (platformCode.equals(StringDecoder2.decode(new byte[]{}, 200))) {
                    index = 1;
                }
                break;
            case 1733928083:
                if (platformCode.equals(StringDecoder2.decode(new byte[]{}, 205))) {
                    index = 2;
                }
                break;
            case 1733928084:
                if (platformCode.equals(StringDecoder.decode(new byte[]{}, 42))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        String source;
        switch (index) {
            case 0:
            case 1:
                source = StringDecoder.decode(new byte[]{}, 72);
                break;
            default:
                source = StringDecoder.decode(new byte[]{}, 103);
                break;
        }
        return ResourceUtils.getLayoutId(source);
    }

    /**
     * 根据 key 返回屏幕较短边或较长边的尺寸。
     *
     * @param context 用于读取屏幕参数的上下文。
     * @param key key，不能为 null。
     * @return 已列出的一组 key 返回较短边，其余返回较长边。
     */
    public static int getDeviceInsetForKey(Context context, String key) {
        int index;
        matched:
        {
            switch (key.hashCode()) {
                case -791633789:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 169))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case -791633788:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 86))) {
                        index = 5;
                        break matched;
                    }
                    break;
                case -791633787:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 230))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case -791633786:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 34))) {
                        index = 7;
                        break matched;
                    }
                    break;
                case 1733928085:
                    if (key.equals(StringDecoder2.decode(new byte[]{}, 1))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case 1733928086:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 0))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case 1733928087:
                    if (key.equals(StringDecoder2.decode(new byte[]{}, 60))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case 1733928088:
                    if (key.equals(StringDecoder2.decode(new byte[]{}, 57))) {
                        index = 3;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            index = -1;
        }
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return DeviceInfo.getMaxScreenSize(context);
        }
        return DeviceInfo.getMinScreenSize(context);
    }

    /**
     * 根据 key 返回屏幕较长边或较短边的尺寸。
     *
     * @param context 用于读取屏幕参数的上下文。
     * @param key key，不能为 null。
     * @return 已列出的一组 key 返回较长边，其余返回较短边。
     */
    public static int getOffsetForKey(Context context, String key) {
        int index;
        matched:
        {
            switch (key.hashCode()) {
                case -791633789:
                    if (key.equals(StringDecoder2.decode(new byte[]{}, 230))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case -791633788:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 199))) {
                        index = 5;
                        break matched;
                    }
                    break;
                case -791633787:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 202))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case -791633786:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 83))) {
                        index = 7;
                        break matched;
                    }
                    break;
                case 1733928085:
                    if (key.equals(StringDecoder2.decode(new byte[]{}, 116))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case 1733928086:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 61))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case 1733928087:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 10))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case 1733928088:
                    if (key.equals(StringDecoder.decode(new byte[]{}, 31))) {
                        index = 3;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            index = -1;
        }
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            return DeviceInfo.getMinScreenSize(context);
        }
        return DeviceInfo.getMaxScreenSize(context);
    }

    /**
     * 解析展示样式码。
     *
     * @param style 样式标识。
     * @return 转换后的样式码。
     */
    public static int getStyleCode(String style) {
        if (TextUtils.isEmpty(style)) {
            return ResourceUtils.getLayoutId(StringDecoder.decode(new byte[]{}, 88));
        }
        int index = -1;
        switch (style.hashCode()) {
            case -158236773:
                if (style.equals(StringDecoder.decode(new byte[]{}, 135))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (style.equals(StringDecoder.decode(new byte[]{}, 30))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (style.equals(StringDecoder.decode(new byte[]{}, 90))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (style.equals(StringDecoder2.decode(new byte[]{}, 72))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (style.equals(StringDecoder.decode(new byte[]{}, 246))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (style.equals(StringDecoder.decode(new byte[]{}, 217))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        String styleName;
        switch (index) {
            case 0:
            case 1:
                styleName = StringDecoder2.decode(new byte[]{}, 169);
                break;
            case 2:
                styleName = StringDecoder.decode(new byte[]{}, 117);
                break;
            default:
                styleName = StringDecoder.decode(new byte[]{}, 129);
                break;
        }
        return ResourceUtils.getLayoutId(styleName);
    }

    /**
     * 判断字符串是否不属于已知的 key。
     *
     * @param value key 的字符串表示。
     * @return true 未知，false 已知或为空。
     */
    public static boolean isUnknownKey(String value) {
        // true则为未知，false为已知
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int index = -1;
        switch (value.hashCode()) {
            case -791633793:
                if (value.equals(StringDecoder.decode(new byte[]{}, 255))) {
                    index = 0;
                }
                break;
            case -791633792:
                if (value.equals(StringDecoder.decode(new byte[]{}, 95))) {
                    index = 1;
                }
                break;
            case -791633791:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 104))) {
                    index = 2;
                }
                break;
            case -791633790:
                if (value.equals(StringDecoder.decode(new byte[]{}, 194))) {
                    index = 3;
                }
                break;
            case -791633789:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 124))) {
                    index = 4;
                }
                break;
            case -791633788:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 195))) {
                    index = 5;
                }
                break;
            case -791633787:
                if (value.equals(StringDecoder.decode(new byte[]{}, 66))) {
                    index = 6;
                }
                break;
            case -791633786:
                if (value.equals(StringDecoder.decode(new byte[]{}, 11))) {
                    index = 7;
                }
                break;
            case 1733928081:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 117))) {
                    index = 8;
                }
                break;
            case 1733928082:
                if (value.equals(StringDecoder.decode(new byte[]{}, 56))) {
                    index = 9;
                }
                break;
            case 1733928083:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 253))) {
                    index = 10;
                }
                break;
            case 1733928084:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 198))) {
                    index = 11;
                }
                break;
            case 1733928085:
                if (value.equals(StringDecoder.decode(new byte[]{}, 228))) {
                    index = 12;
                }
                break;
            case 1733928086:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 212))) {
                    index = 13;
                }
                break;
            case 1733928087:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 60))) {
                    index = 14;
                }
                break;
            case 1733928088:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 181))) {
                    index = 15;
                }
                break;
            default:
                break;
        }
        return index == -1;
    }

    /**
     * 判断字符串是否不属于指定的一组 key。
     *
     * @param value key 的字符串表示。
     * @return true 不属于，false 属于或为空。
     */
    public static boolean isExcludedKey(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int index = -1;
        switch (value.hashCode()) {
            case -158236773:
                if (value.equals(StringDecoder.decode(new byte[]{}, 62))) {
                    index = 0;
                }
                break;
            case -158236772:
                if (value.equals(StringDecoder2.decode(new byte[]{}, 190))) {
                    index = 1;
                }
                break;
            case -158236771:
                if (value.equals(StringDecoder.decode(new byte[]{}, 118))) {
                    index = 2;
                }
                break;
            case 543108269:
                if (value.equals(StringDecoder.decode(new byte[]{}, 76))) {
                    index = 3;
                }
                break;
            case 543108270:
                if (value.equals(StringDecoder.decode(new byte[]{}, 203))) {
                    index = 4;
                }
                break;
            case 543108271:
                if (value.equals(StringDecoder.decode(new byte[]{}, 103))) {
                    index = 5;
                }
                break;
            default:
                break;
        }
        return index != 0 && index != 1 && index != 2 && index != 3 && index != 4 && index != 5;
    }

    /**
     * 根据 key 以宽或高为基准按 9 / 16 计算另一边，并保证基准边的最小值。
     *
     * @param ratio key，不能为 null。
     * @return {宽, 高}
     */
    public static int[] computeSizeForRatio(String ratio, int width, int height) {
        int index;
        matched:
        {
            switch (ratio.hashCode()) {
                case -791633789:
                    if (ratio.equals(StringDecoder2.decode(new byte[]{}, 124))) {
                        index = 2;
                        break matched;
                    }
                    break;
                case -791633788:
                    if (ratio.equals(StringDecoder.decode(new byte[]{}, 117))) {
                        index = 3;
                        break matched;
                    }
                    break;
                case -791633787:
                    if (ratio.equals(StringDecoder2.decode(new byte[]{}, 25))) {
                        index = 6;
                        break matched;
                    }
                    break;
                case -791633786:
                    if (ratio.equals(StringDecoder.decode(new byte[]{}, 100))) {
                        index = 7;
                        break matched;
                    }
                    break;
                case 1733928085:
                    if (ratio.equals(StringDecoder.decode(new byte[]{}, 67))) {
                        index = 0;
                        break matched;
                    }
                    break;
                case 1733928086:
                    if (ratio.equals(StringDecoder2.decode(new byte[]{}, 12))) {
                        index = 1;
                        break matched;
                    }
                    break;
                case 1733928087:
                    if (ratio.equals(StringDecoder2.decode(new byte[]{}, 209))) {
                        index = 4;
                        break matched;
                    }
                    break;
                case 1733928088:
                    if (ratio.equals(StringDecoder.decode(new byte[]{}, 149))) {
                        index = 5;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            index = -1;
        }
        if (index != 0 && index != 1 && index != 2 && index != 3) {
            //以高为基准
            if (index != 4 && index != 5) {
                if (height < 1000) {
                    height = 1000;
                }
            } else if (height < 650) {
                height = 650;
            }
            width = height * 9 / 16;
        } else {
            //以宽为基准
            if (width < 650) {
                width = 650;
            }
            height = width * 9 / 16;
        }
        return new int[]{width, height};
    }

}

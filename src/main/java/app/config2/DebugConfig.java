package app.config2;

import com.umeng.commonsdk.UMConfigure;

/**
 * 调试配置
 */
public final class DebugConfig {

    /**
     * 日志开关
     */
    public static boolean debugLog = UMConfigure.isDebugLog();
}

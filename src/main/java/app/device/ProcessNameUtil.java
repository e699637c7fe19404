/*
 * Finds the name of the running process by trying three sources in turn. It moves to the next
 * source only when the previous one produced an empty string. isMainProcess compares the result
 * with the package name. Each source catches its own failures and returns an empty string instead
 * of throwing.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程工具类
 * 功能：获取当前进程名、判断是否为主进程
 */
public final class ProcessNameUtil {

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        String pkg = context.getPackageName();   // 主包名
        String processName = getCurrentProcessName(context);
        // An empty name from all three sources yields false.
        return pkg.equals(processName) && processName.length() > 0;
    }

    /**
     * 获取当前进程名
     * 1. 优先通过反射获取
     * 2. 备用从文件读取
     * 3. 再用 ActivityManager.getRunningAppProcesses()
     */
    public static String getCurrentProcessName(Context ctx) {
        String name = getProcessNameViaReflection(ctx);
        if (name.isEmpty()) name = readProcessNameFromFile();
        if (name.isEmpty()) name = getProcessNameFromActivityManager(ctx);
        return name;
    }

    /** 通过反射调用静态方法获取进程名 */
    public static String getProcessNameViaReflection(Context ctx) {
        String className = StringDecoder.decode(new byte[]{},58);
        Class<?> cls;
        try {
            // Loads the class without running its static initializer; if the class cannot be
            // loaded, an empty string sends the caller to the next source.
            cls = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }

        String methodName = StringDecoder.decode(new byte[]{},31);
        try {
            Method m = cls.getDeclaredMethod(methodName);
            m.setAccessible(true);
            // The method is looked up with no parameters and invoked with a null receiver, so it
            // must be static; a result that is not a String counts as empty.
            Object result = m.invoke(null);
            return (result instanceof String) ? (String) result : "";
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }

    /** 从文件读取进程名 */
    public static String readProcessNameFromFile() {
        String path = StringDecoder.decode(new byte[]{},119);
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] buf = new byte[256];
            int len = 0, b;
            // Stops at the first zero byte, at end of stream, or after 256 bytes, so a trailing
            // terminator never becomes part of the name.
            while ((b = in.read()) > 0 && len < buf.length) {
                buf[len++] = (byte) b;
            }
            if (len > 0) {
                return new String(buf, 0, len, StringDecoder.decode(new byte[]{},6));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try { if (in != null) in.close(); } catch (Exception e) { e.printStackTrace(); }
        }
        return "";
    }

    /** 使用 ActivityManager 获取当前进程名 */
    public static String getProcessNameFromActivityManager(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager am =
                (ActivityManager) ctx.getSystemService(StringDecoder2.decode(new byte[]{},95));
        if (am == null) return "";
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

        if (list == null) return "";
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Returns the entry whose pid equals this process's pid; a null manager, a null list
            // or no match gives an empty string.
            if (info.pid == pid) return info.processName;
        }
        return "";
    }
}

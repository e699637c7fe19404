/*
 * Process-wide logger that forwards each call to an optional custom printer and to a
 * LogcatPrinter. The custom printer receives the message whole, while logcat receives it cut into
 * pieces of at most 3000 characters, and each piece is logged with the same throwable.
 */
package app.log;

import android.text.TextUtils;

import java.util.concurrent.locks.ReentrantLock;

public class Logger2 {
    /**
     * Optional extra sink, null until assigned; it is called even for empty messages, which logcat
     * skips.
     */
    public LogPrinter printer;
    public LogcatPrinter logcatPrinter = new LogcatPrinter();
    public static volatile Logger2 instance;
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * 获取 Logger 实例。
     *
     * @return Logger 实例
     */
    public static Logger2 getInstance() {
        // Double-checked creation: the volatile field lets later callers skip the lock once the
        // instance exists.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new Logger2();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Log 开关。
     *
     * @param enabled 是否开启
     */
    public void setEnabled(boolean enabled) {
        if (logcatPrinter != null) logcatPrinter.setEnabled(enabled);
    }

    /**
     * Log 输出实现。
     *
     * @param priority 日志级别
     * @param tag      Log 标签
     * @param msg      Log 内容
     * @param tr       异常堆栈
     */
    public void log(int priority, String tag, String msg, Throwable tr) {
        if (printer != null) {
            printer.println(priority, tag, msg, tr);
        }
        if (logcatPrinter != null) {
            if (!TextUtils.isEmpty(msg)) {
                int length = msg.length();
                int maxLogSize = 3000;
                // Ceiling division gives the piece count; for example, a 7000-character message
                // gives (7000 + 2999) / 3000 = 3 pieces: 0-3000, 3000-6000 and 6000-7000.
                int ratio = (length + maxLogSize - 1) / maxLogSize;
                if (ratio < 1) {
                    logcatPrinter.println(priority, tag, msg, tr);
                } else {
                    for (int i = 0; i < ratio; i++) {
                        String sub;
                        if (i == ratio - 1) {
                            sub = msg.substring(maxLogSize * i);
                        } else {
                            sub = msg.substring(maxLogSize * i, maxLogSize * (i + 1));
                        }
                        logcatPrinter.println(priority, tag, sub, tr);
                    }
                }
            }
        }
    }
}

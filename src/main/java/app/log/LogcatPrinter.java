/*
 * Writes log calls to Android logcat, using a fixed tag prefix joined with the caller's tag. A
 * call is printed when the enabled switch is on or when the system reports the prefix tag loggable
 * at that priority. Only in the second case is the message prefixed with the calling class's short
 * name, method and line number, taken from the current stack.
 */
package app.log;

import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class LogcatPrinter implements LogPrinter {
    /**
     * Prefix prepended to every tag passed to println; it is also the tag checked with
     * Log.isLoggable.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 171);
    public boolean enabled = true;

    @Override
    public void println(int priority, String printTag, String msg, Throwable tr) {
        boolean loggable = Log.isLoggable(tag, priority);
        if (enabled || loggable) {
            // Frame index 5 assumes a fixed call depth between the logging call site and here, so
            // adding or removing a wrapper layer such as Logger2.log changes which frame is
            // reported.
            if (loggable) {
                // 调用方所在的栈帧
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                String separator = StringDecoder.decode(new byte[]{}, 32);
                int i = className.lastIndexOf(separator);
                className = className.substring(i + separator.length());
                msg = className + StringDecoder.decode(new byte[]{}, 216) + methodName + StringDecoder2.decode(new byte[]{47}, 112) + lineNumber + StringDecoder2.decode(new byte[]{16}, 48) + msg;
            }
            String tag = this.tag + printTag;
            switch (priority) {
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                // Any other priority, such as Log.ASSERT, is logged at info level and the
                // throwable is dropped.
                default:
                    Log.i(tag, msg);
                    break;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

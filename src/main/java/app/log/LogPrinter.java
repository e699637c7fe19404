/*
 * Contract for a log sink that Logger2 calls with each unsplit message.
 */
package app.log;

public interface LogPrinter {
    void println(int priority, String tag, String msg, Throwable tr);
}

/*
 * Base for Runnable jobs whose subclasses put their work in execute(). The final run() calls
 * execute() and turns any thrown failure into an error log entry, using tag and a message
 * formatted with description.
 */
package app.core.task;

import app.common.util.Logger2;
import app.common.util.StringUtils2;
import app.strings.StringDecoder;

/**
 * 具备异常处理的执行体抽象
 */
public abstract class LoggedTask implements Runnable {

    public String tag;
    public String description;
    public boolean verbose;

    public LoggedTask(String tag, String description) {
        this(tag, description, false);
    }

    public LoggedTask(String tag, String description, boolean verbose) {
        this.tag = StringUtils2.orEmpty(tag);
        this.description = StringUtils2.orEmpty(description);
        this.verbose = verbose;
    }

    public abstract void execute() throws Exception;

    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable t) {
            final String message = String.format(StringDecoder.decode(new byte[]{}, 55), description);
            Logger2.e(tag, message, t);
        }
    }
}

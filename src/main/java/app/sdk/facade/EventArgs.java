package app.sdk.facade;

/** A result for Unity, posted on the EventBus: its code says which call answers, its args carry the answer. */
public class EventArgs {
    private final int code;
    private final Object[] args;

    public EventArgs(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}

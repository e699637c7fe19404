package contentView.Placeholder.Placeholder.Placeholder;

/** The callbacks that answer the security module's requests by id. */
public final class Callbacks {
    private Callbacks() {
    }

    /** One callback: answers a request with its id, a number, a text and an argument. */
    public abstract static class Callback {
        public abstract Object invoke(int id, long value, String text, Object arg) throws Throwable;
    }
}

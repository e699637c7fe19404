package ad.core;

/**
 * A request to start an ad source: the source's name and the values it starts with (the app id first).
 */
public class PageHandler {
    public final String source;
    public final String[] sources;

    public PageHandler(String source, String... sources) {
        this.source = source;
        this.sources = sources;
    }

    public String getSource() {
        return source;
    }

    public String[] getSources() {
        return sources;
    }
}

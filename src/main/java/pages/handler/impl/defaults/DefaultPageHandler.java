package pages.handler.impl.defaults;

import ad.core.PageHandler;

/** The page handler the component registry holds when no other is given: it names no source. */
public class DefaultPageHandler extends PageHandler {
    public DefaultPageHandler() {
        super("");
    }
}

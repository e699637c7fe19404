package ad.sdk.core.agent;

/** An ad source's handler for one kind of ad; a source plugin that has its own agents sets them on its base. */
public abstract class BaseAgent {
    public abstract void clearTimeout(String source);
}

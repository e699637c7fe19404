package celb.work;

/** The game template's ad kinds. */
public enum ADType {
    Banner
}

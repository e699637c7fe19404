package celb.work.Adpos;

/** One kind of ad of an ad SKU, as the game template shows it. */
public interface AdTypeImpl {
    void hidden();
}

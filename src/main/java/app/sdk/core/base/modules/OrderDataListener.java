package app.sdk.core.base.modules;

/** The lost-order module: it fetches the player's lost orders, one order and the products. */
public interface OrderDataListener {
    void init();

    void cancel();

    void fetch();

    void fetchOrder(String orderId);

    void requestProductData();
}

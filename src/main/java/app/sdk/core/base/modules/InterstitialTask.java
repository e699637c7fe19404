package app.sdk.core.base.modules;

/** The lost-order module (V3): it fetches the player's orders and products and updates an order's state. */
public interface InterstitialTask {
    void init();

    void cancel();

    void run();

    void setOrderData(String orderData);

    void requestProductData();

    void updateOrderState(String state);
}

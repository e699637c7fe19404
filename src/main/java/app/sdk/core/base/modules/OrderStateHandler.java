package app.sdk.core.base.modules;

/** Updates an order's state on the server. */
public interface OrderStateHandler {
    void updateOrderState(String response);
}

package app.sdk.pay.core;

import app.dialog.PayBridge;

/** Re-delivers paid orders that were not shipped: it asks the pay bridge for them, which hands them to the game. */
public class OrderReplenishManager {
    private static final OrderReplenishManager instance = new OrderReplenishManager();

    public static OrderReplenishManager getInstance() {
        return instance;
    }

    public void replenishPayOrder() {
        PayBridge.getInstance().getUnshippedOrderListInThread();
    }
}

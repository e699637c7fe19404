// Stand-in for the analytics SDK's action factory.
package com.xiaomi.analytics;

public class Actions {
    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String placementId, String event) {
        AdAction action = new AdAction(event);
        action.addParam("placement", placementId);
        return action;
    }

    public static Action newCustomAction() {
        return new Action("custom");
    }
}

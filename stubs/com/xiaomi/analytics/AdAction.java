// Stand-in for the analytics SDK's ad action: an action with its ad and the ad's monitor URLs.
package com.xiaomi.analytics;

import java.util.List;

public class AdAction extends Action {
    AdAction(String name) {
        super(name);
    }

    public AdAction addAdMonitor(List<String> urls) {
        addParam("monitor", urls);
        return this;
    }
}

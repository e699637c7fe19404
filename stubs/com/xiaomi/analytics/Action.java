// Stand-in for the analytics SDK's tracked action: keeps the parameters it is given.
package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Action {
    final String name;
    final Map<String, Object> params = new LinkedHashMap<>();

    Action(String name) {
        this.name = name;
    }

    public Action addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return name + " " + params;
    }
}

/*
 * Builds, once at class load, a shared map from a component interface to its implementations keyed
 * by int index, and returns that same map to every caller.
 */
package com.pelrolor;

import android.util.SparseArray;

import pages.handler.impl.defaults.DefaultPageHandler;
import sdk.core.framework.base.registry.Placeholder;
import ad.core.PageHandler;

import java.util.HashMap;

public final class ComponentRegistry implements Placeholder {

    public static final HashMap<Class, SparseArray<Object>> componentMap;

    static {
        componentMap = new HashMap<>();
        SparseArray<Object> pageHandlerArr = new SparseArray<>();
        // Index 0 holds the single page handler registered here.
        pageHandlerArr.put(0, new DefaultPageHandler());
        componentMap.put(PageHandler.class, pageHandlerArr);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getComponentMap() {
        return componentMap;
    }
}

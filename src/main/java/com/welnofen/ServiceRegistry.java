/*
 * Supplies the app's service lookup table through ServiceProvider. A static initialiser builds a
 * map from each of four interface classes to a SparseArray holding one implementation at index 0.
 * The instances are created when the class is initialised, and getServices hands out that same
 * shared map.
 */
package com.welnofen;

import android.util.SparseArray;

import app.core.api.ServiceProvider;
import app.core.api.service.AppContext;
import analytics.api.AnalyticsServiceImpl;
import app.analytics.core.LifecycleServiceImpl;
import app.lifecycle.AppLifecycle;
import app.notice.AdServiceImpl;
import app.sdk.core.base.modules.AdServiceApi;
import app.sdk.core.base.service.analytics.AnalyticsService;
import app.service.AgentServiceImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ServiceProvider {
    /**
     * Keyed by interface class; the SparseArray index selects an implementation, and each entry
     * here uses only index 0.
     */
    public static final HashMap<Class, SparseArray<Object>> services =
            new HashMap<Class, SparseArray<Object>>();

    static {
        // Note the pairing: the AppContext key holds the lifecycle implementation and the
        // AppLifecycle key holds the agent implementation.
        SparseArray<Object> appServices = new SparseArray<Object>();
        appServices.put(0, new LifecycleServiceImpl());
        services.put(AppContext.class, appServices);
        SparseArray<Object> lifecycleServices = new SparseArray<Object>();
        lifecycleServices.put(0, new AgentServiceImpl());
        services.put(AppLifecycle.class, lifecycleServices);
        SparseArray<Object> analyticsServices = new SparseArray<Object>();
        analyticsServices.put(0, new AnalyticsServiceImpl());
        services.put(AnalyticsService.class, analyticsServices);
        SparseArray<Object> adServices = new SparseArray<Object>();
        adServices.put(0, new AdServiceImpl());
        services.put(AdServiceApi.class, adServices);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the live static map, so changes a caller makes are seen by every other caller.
        return services;
    }
}

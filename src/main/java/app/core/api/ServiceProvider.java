package app.core.api;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of services: for each service type, its implementations by index. */
public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}

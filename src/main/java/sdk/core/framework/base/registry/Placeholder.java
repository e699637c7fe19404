package sdk.core.framework.base.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of components: for each component type, its implementations by index. */
public interface Placeholder {
    HashMap<Class, SparseArray<Object>> getComponentMap();
}

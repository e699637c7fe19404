/*
 * Caches one instance per concrete subclass. getInstance looks the class up in the Registry map;
 * on a miss it builds the class through its no-argument constructor and stores it. The method is
 * synchronized, so concurrent first calls create only one instance.
 */
package app.core.singleton;

import java.util.HashMap;
import java.util.Map;

public abstract class SingletonFactory {
    @SuppressWarnings("unchecked")
    public synchronized static <E extends SingletonFactory> SingletonFactory getInstance(Class<E> clazz) {
        if (Registry.getInstances().containsKey(clazz)) {
            return (SingletonFactory) Registry.getInstances().get(clazz);
        }

        // Stays null when construction fails, and nothing is stored then, so a later call tries
        // again.
        SingletonFactory instance = null;
        try {
            instance = clazz.newInstance();
            Registry.getInstances().put(clazz, instance);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return instance;
    }

    public static final class Registry {
        public static Map<Class<? extends SingletonFactory>, SingletonFactory> instances = new HashMap<>();

        public static Map getInstances() {
            return instances;
        }
    }
}

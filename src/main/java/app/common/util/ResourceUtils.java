/*
 * Looks up resource ids by name in the app's own package through the context stored in AppContext,
 * so AppContext.init must already have run. Each getter fixes the resource type, either a literal
 * such as layout or a decoded name, and passes it with the name to getResourceId.
 */
package app.common.util;

import android.content.Context;

import app.strings.ByteDecoder;
import app.strings.TextDecoder;

/**
 * 提供读取 res下资源的方法
 */
public class ResourceUtils {
    public static int getResourceIdByName(String resourceName) {
        return getResourceId(ByteDecoder.decode(new byte[]{}, 110), resourceName);
    }

    public static int getResourceId(String resourceIdTypeName, String resourceIdName) {
        Context applicationContext = AppContext.getAppContext();
        // Resources.getIdentifier returns 0 when no resource of that type and name exists, so
        // callers should treat 0 as not found.
        return applicationContext.getResources().getIdentifier(resourceIdName, resourceIdTypeName, applicationContext.getPackageName());
    }

    /** A layout's id by its name. */
    public static int getLayoutId(String resourceName) {
        return getResourceId("layout", resourceName);
    }

    /** A view id by its name. */
    public static int getId(String resourceName) {
        return getResourceId("id", resourceName);
    }

    /** A drawable's id by its name. */
    public static int getDrawableId(String resourceName) {
        return getResourceId("drawable", resourceName);
    }

    /** A style's id by its name. */
    public static int getStyleId(String resourceName) {
        return getResourceId("style", resourceName);
    }

    public static int lookupResourceId(String resourceName) {
        return getResourceId(TextDecoder.decode(new byte[]{}, 118), resourceName);
    }

    // id used as a key for view tags
    public static int getTagKeyId(String resourceName) {
        // ViewUtils uses ids from this lookup as keys for setTag and getTag when storing
        // click-area types on views.
        return getResourceId(ByteDecoder.decode(new byte[]{}, 106), resourceName);
    }

    public static int resolveResourceId(String resourceName) {
        return getResourceId(TextDecoder.decode(new byte[]{}, 138), resourceName);
    }

    public static int findResourceId(String resourceName) {
        return getResourceId(ByteDecoder.decode(new byte[]{}, 252), resourceName);
    }

    public static int queryResourceId(String resourceName) {
        return getResourceId(TextDecoder.decode(new byte[]{}, 245), resourceName);
    }
}

package app.common.util;

import java.util.UUID;

public final class UuidUtils {
    private UuidUtils() {
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
}

package celb.utils;

import java.util.Random;

/** Random numbers. */
public final class RandomUtil {
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** A random number from 0 to bound - 1. */
    public static int random(int bound) {
        return RANDOM.nextInt(bound);
    }
}

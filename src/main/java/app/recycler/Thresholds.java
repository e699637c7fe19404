/*
 * Tunable numbers with defaults of limit 3, retries 7, ratio 0.13 and offset 0. The fields are
 * public, so callers can change them directly.
 */
package app.recycler;

public class Thresholds {

    public int limit = 3;

    public int retries = 7;

    public float ratio = 0.13f;

    public int offset = 0;

    public int getOffset() {
        return offset;
    }

    public float getRatio() {
        return ratio;
    }

    public int getRetries() {
        return retries;
    }

    public int getLimit() {
        return limit;
    }
}

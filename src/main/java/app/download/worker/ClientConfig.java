/*
 * Holds client timeout values and an optional tag as public fields with plain getters; each
 * constructor fills only the fields it takes, and the rest keep Java defaults.
 */
package app.download.worker;

public class ClientConfig {
    /**
     * The connect timeout is a long while the read and write timeouts are ints, and no unit is
     * fixed here.
     */
    public long connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    // The trailing parameter is not used.
    public ClientConfig(long connectTimeout, int readTimeout, int writeTimeout, int reserved) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    public String tag;
    /**
     * Sets no write timeout, so getWriteTimeout returns 0 for objects built here; the other
     * constructors leave tag null.
     */
    public ClientConfig(long connectTimeout, int readTimeout, String tag) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.tag = tag;
    }

    // The trailing parameter is not used.
    public ClientConfig(long connectTimeout, int readTimeout, int writeTimeout, long reserved) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }

    // Only the first two parameters are stored.
    public ClientConfig(long connectTimeout, int readTimeout, int reserved, String reservedText) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getTag() {
        return tag;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }
}

/*
 * Immutable flag set built from a mutable Builder whose flags default to debug off and everything
 * else on. The constructor copies only debugMode and analyticsEnabled. The cache, network, crash
 * and tracking flags stay on the Builder and are read through its static getters.
 */
package app.core2;

/**
 * 调试配置类
 */
public final class ConfigCipher {
	public final boolean debugMode;

	public final boolean analyticsEnabled;

	/**
	 * Builder values are read once here, so later changes to the builder do not affect this
	 * instance.
	 */
	public ConfigCipher(Builder builder) {
		debugMode = builder.debugMode;

		analyticsEnabled = builder.analyticsEnabled;
	}

	public boolean isAnalyticsEnabled() {
		return analyticsEnabled;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public static final class Builder {
	    public boolean debugMode = false;
	    public boolean cacheEnabled = true;
	    public boolean networkEnabled = true;
	    public boolean crashEnabled = true;
	    public boolean trackingEnabled = true;
	    public boolean analyticsEnabled = true;

	    public Builder setDebugMode(boolean debugMode) {
	        this.debugMode = debugMode;
	        return this;
	    }

	    public Builder disableCache() {
	        this.cacheEnabled = false;
	        return this;
	    }

	    public Builder disableTracking() {
	        this.trackingEnabled = false;
	        return this;
	    }

	    /**
	     * Each call creates a new instance, so one Builder can produce several configs as its
	     * flags change in between.
	     */
	    public ConfigCipher build() {
	        return new ConfigCipher(this);
	    }

		public static boolean getAnalyticsEnabled(Builder builder) {
			return builder.analyticsEnabled;
		}

		public static boolean getDebugMode(Builder builder) {
			return builder.debugMode;
		}

		public static boolean getTrackingEnabled(Builder builder) {
			return builder.trackingEnabled;
		}

		public static boolean getCacheEnabled(Builder builder) {
			return builder.cacheEnabled;
		}

		public static boolean getCrashEnabled(Builder builder) {
			return builder.crashEnabled;
		}

		public static boolean getNetworkEnabled(Builder builder) {
			return builder.networkEnabled;
		}
	}
}

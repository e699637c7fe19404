/*
 * Single-method sink, implemented by AdLoader, that accepts a JsonPayload request for loading.
 */
package app.ad.loader;

import app.payload.JsonPayload;

public interface LoadCallback {
	void deliver(JsonPayload jp);
}

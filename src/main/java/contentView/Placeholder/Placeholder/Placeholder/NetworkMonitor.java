package contentView.Placeholder.Placeholder.Placeholder;

import android.os.SystemClock;
import android.util.Log;

/** Times the security module's requests and logs their outcome. */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    /** One request: started, then answered or failed. */
    public static final class Session {
        private String url;
        private long startedAt;

        public void start(String url) {
            this.url = url;
            this.startedAt = SystemClock.elapsedRealtime();
        }

        public void onResponse(String headerValue, int status) {
            Log.d("NetworkMonitor", url + " -> " + status + " in " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        }

        public void onFailure(String headerValue, int status) {
            Log.w("NetworkMonitor", url + " failed (" + status + ")");
        }
    }
}

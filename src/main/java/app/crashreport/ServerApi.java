package app.crashreport;

import android.text.TextUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The game system server (its address comes from the game, {@code setGameSystemUrl}): gift codes and their
 * reports are posted to it, and each answer (or the failure to reach it) comes back through a callback.
 */
public final class ServerApi {
    public interface ResultCallback {
        void onResult(ApiResult result);
    }

    public interface SessionCallback {
        void onSession(String message, String status, String host);
    }

    /** An answer: the HTTP status as text (empty when the server was not reached), its body or the error, the server. */
    public static final class ApiResult {
        public final String status;
        public final String message;
        public final String host;

        public ApiResult(String status, String message, String host) {
            this.status = status;
            this.message = message;
            this.host = host;
        }
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static volatile String url = "";
    private static SessionCallback sessionCallback;

    private ServerApi() {
    }

    public static void setUrl(String serverUrl) {
        url = serverUrl == null ? "" : serverUrl;
    }

    public static boolean isAvailable() {
        return !TextUtils.isEmpty(url);
    }

    public static void setSessionCallback(SessionCallback callback) {
        sessionCallback = callback;
    }

    public static void sendReport(String data) {
        requestAsync(data, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                SessionCallback callback = sessionCallback;
                if (callback != null) {
                    callback.onSession(result.message, result.status, result.host);
                }
            }
        });
    }

    public static void requestAsync(final String data, final ResultCallback callback) {
        final String host = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(post(host, data));
            }
        }).start();
    }

    private static ApiResult post(String host, String data) {
        try {
            Request request = new Request.Builder().url(host)
                    .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), data)).build();
            try (Response response = client.newCall(request).execute()) {
                return new ApiResult(String.valueOf(response.code()), response.body().string(), host);
            }
        } catch (Exception e) {
            return new ApiResult("", String.valueOf(e.getMessage()), host);
        }
    }
}

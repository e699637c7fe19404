/*
 * Sends queued string messages as HTTP POST bodies from one background thread. getShared returns
 * the shared instance and, on the first call, builds an OkHttpClient with 10-second timeouts and
 * no proxy, then starts the worker. enqueue appends to a concurrent list; the worker takes the
 * oldest entry every 10 ms and hands it to post, which tries up to three times against the URL
 * from getBaseUrl, taken from remote configuration first and otherwise from a built-in default.
 */
package app.crashreport;

import android.text.TextUtils;

import app.core.singleton.SingletonFactory;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.http.client.HttpApi;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class CrashReporter extends SingletonFactory {

    /**
     * Copy-on-write list so callers can enqueue from any thread while the worker removes; order is
     * first-in first-out because the worker always takes index 0.
     */
    public CopyOnWriteArrayList<String> pendingMessages = new CopyOnWriteArrayList<String>();
    public OkHttpClient client = null;

    public String baseUrl = "";

    public boolean initialized = false;

    public CrashReporter() {
        new HttpApi();
    }

    public static CrashReporter getShared() {
        CrashReporter cm = (CrashReporter) CrashReporter.getInstance(CrashReporter.class);
        // Called on every access; the initialized flag makes client setup and the worker start
        // happen once.
        cm.initClient();
        return cm;
    }

    public final void initClient() {
        if (initialized) {
            return;
        }
        // The flag is set before the client is built, so a later call returns early even while
        // this setup is still running.
        initialized = true;
        client = new OkHttpClient();

        OkHttpClient.Builder newBuilder = client.newBuilder();
        newBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        newBuilder.readTimeout(10L, TimeUnit.SECONDS);
        newBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        // NO_PROXY makes requests connect directly, ignoring any system proxy settings.
        newBuilder.proxy(Proxy.NO_PROXY);
        client = newBuilder.build();
        startWorker();
    }

    public final String getBaseUrl() {
        // Caches only a non-empty value: once baseUrl is set, remote configuration is not read
        // again, and while it stays empty each call checks the config anew.
        if (TextUtils.isEmpty(baseUrl) && AdSdkManager.sharedInstance().getRemoteConfig() != null && !TextUtils.isEmpty(AdSdkManager.sharedInstance().getRemoteConfig().getString(ByteDecoderOne.decode(new byte[]{}, 86), ""))) {
            baseUrl = AdSdkManager.sharedInstance().getRemoteConfig().getString(StringDecoder2.decode(new byte[]{}, 11), "");
        }

        if (TextUtils.isEmpty(baseUrl)) {
            // Fallback when no remote value exists; it is not stored in baseUrl, so a later config
            // value can still take over.
            return ByteDecoderOne.decode(new byte[]{}, 231);
        }
        return baseUrl;
    }

    public void enqueue(String msg) {
        pendingMessages.add(msg);
    }

    public final void post(String json) {
        try {
            RequestBody body = RequestBody.create(
                    MediaType.parse(ByteDecoderOne.decode(new byte[]{}, 233)),
                    json.getBytes());
            // Post-decrement runs the loop body at most three times (retry 3, 2, 1), sending the
            // same body object on each attempt.
            int retry = 3;
            // Sent again only while the server answers with a status other than 200;
            // any exception ends the attempts.
            while (retry-- > 0) {
                Request.Builder builder = new Request.Builder();
                builder.url(getBaseUrl());
                builder.post(body);
                Request request = builder.build();
                Response response = client.newCall(request).execute();
                int statusCode = response.code();
                response.message();

                // string() reads the whole body and closes it, releasing the connection before any
                // next attempt.
                String resp2 = response.body().string();
                String TAG = StringDecoder2.decode(new byte[]{}, 186);
                LogUtils.logDebug(TAG, ByteDecoderOne.decode(new byte[]{}, 187) + resp2);
                if (statusCode == 200) {
                    break;
                }
            }
        } catch (Throwable e) {
            // Failures are only printed; the message is not re-queued, so it is dropped.
            e.printStackTrace();
        }
    }

    public void startWorker() {
        // Polls the queue and sends one pending message at a time.
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (true) {
                    try {
                        // The short sleep keeps the empty-queue loop from spinning the CPU; an
                        // interrupt is printed and the loop goes on, so the thread never ends.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (pendingMessages.size() > 0) {
                        // Only this worker removes entries, so the size check before remove(0)
                        // holds; post blocks, so messages go out one after another.
                        String msg = pendingMessages.remove(0);
                        post(msg);
                    }
                }
            }
        }.start();
    }

}

package app.crashreport;

import android.text.TextUtils;

import app.core.singleton.SingletonFactory;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.http.client.HttpApi;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import iiIIiIi1.i1Ii1ii;
import iiIIiIi1.iI1i111i;
import iiIIiIi1.iI1i1I1i;
import iiIIiIi1.ii1ii1I1;
import iiIIiIi1.iiI111I1;

import java.net.Proxy;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class CrashReporter extends SingletonFactory {

    public CopyOnWriteArrayList<String> pendingMessages = new CopyOnWriteArrayList<String>();
    public iI1i111i client = null;

    public String baseUrl = "";

    public boolean initialized = false;

    public CrashReporter() {
        new HttpApi();
    }

    public static CrashReporter getShared() {
        CrashReporter cm = (CrashReporter) CrashReporter.getInstance(CrashReporter.class);
        cm.initClient();
        return cm;
    }

    public final void initClient() {
        if (initialized) {
            return;
        }
        initialized = true;
        client = new iI1i111i();

        iI1i111i.i1ii11I_2 newBuilder = client.i1ii1IiI();
        newBuilder.i1ii11I(10L, TimeUnit.SECONDS);
        newBuilder.i1IiIIiI(10L, TimeUnit.SECONDS);
        newBuilder.iiI1I1II(10L, TimeUnit.SECONDS);
        newBuilder.iI1III11(Proxy.NO_PROXY);
        startWorker();
    }

    public final String getBaseUrl() {
        if (TextUtils.isEmpty(baseUrl) && AdSdkManager.sharedInstance().getRemoteConfig() != null && !TextUtils.isEmpty(AdSdkManager.sharedInstance().getRemoteConfig().getString(ByteDecoderOne.decode(new byte[]{}, 86), ""))) {
            baseUrl = AdSdkManager.sharedInstance().getRemoteConfig().getString(StringDecoder2.decode(new byte[]{}, 11), "");
        }

        if (TextUtils.isEmpty(baseUrl)) {
            return ByteDecoderOne.decode(new byte[]{}, 231);
        }
        return baseUrl;
    }

    public void enqueue(String msg) {
        pendingMessages.add(msg);
    }

    public final void post(String json) {
        try {
            i1Ii1ii body = i1Ii1ii.ii1iIiII(
                    iiI111I1.iiiI11i1(ByteDecoderOne.decode(new byte[]{}, 233)),
                    json.getBytes());
            int retry = 3;
            // Sent again only while the server answers with a status other than 200;
            // any exception ends the attempts.
            while (retry-- > 0) {
                iI1i1I1i.i1ii11I_2 builder = new iI1i1I1i.i1ii11I_2();
                builder.iiII1II1(getBaseUrl());
                builder.iiIIiIi1(body);
                iI1i1I1i request = builder.iI1III11();
                ii1ii1I1 response = client.ii1II1iI(request).iiiI11i1();
                int statusCode = response.iiii1II();
                response.i1IIiIi();

                String resp2 = response.i11I1I1().iIiiI1();
                String TAG = StringDecoder2.decode(new byte[]{}, 186);
                LogUtils.logDebug(TAG, ByteDecoderOne.decode(new byte[]{}, 187) + resp2);
                if (statusCode == 200) {
                    break;
                }
            }
        } catch (Throwable e) {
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
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (pendingMessages.size() > 0) {
                        String msg = pendingMessages.remove(0);
                        post(msg);
                    }
                }
            }
        }.start();
    }

}

package celb.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import celb.utils.MyLogger;
import celb.utils.RandomUtil;
import celb.utils.StringUtils;

import com.blankj.utilcode.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yyxx.infa.u2jgame;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class FakeManager {

    public static final String TAG = "FakeManager";
    private static FakeManager mSignalManagerInstance;
    private static final Object mInstanceSync = new Object();
    private MyLogger mLogger = MyLogger.getLogger(FakeManager.class.getSimpleName());
    private static Activity mAct;
    private static String app_id = "";
    private static String channel_id = "";

    private static String msg = "";
    private static String url = "";
    private static String version = "0.2";

    private FakeManager() {

        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        String versionName = AppUtils.getAppVersionName();
        RequestParams requestParams = new RequestParams();
        requestParams.put("app_id", app_id);
        requestParams.put("channel_id", channel_id);
        requestParams.put("version", versionName);
        requestParams.put("nonce", RandomUtil.random(1000000));
        String getApi = "" + app_id + ".json";
        client.get(getApi, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int retryNo) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String result = new String(responseBody);
                    if (statusCode != 200) {
                        mLogger.v("FaManager return code: " + statusCode + result);
                        return;
                    }
                    parser(result);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mLogger.e(" FaManager get data onFailure: ");
            }
        });
    }

    private static FakeManager _getSignalManager() {
        synchronized (mInstanceSync) {
            if (mSignalManagerInstance == null) {
                mSignalManagerInstance = new FakeManager();
            }
            return mSignalManagerInstance;
        }
    }

    public static void initNetMgr(String app_id_str, String channel_id_str, Activity act) {
        app_id = app_id_str;
        channel_id = channel_id_str;
        mAct = act;
        _getSignalManager();
    }

    private void parser(String result) {

        mLogger.d("tag 151 FakeInfo json is = " + result);
        JSONObject json4 = null;
        try {
            json4 = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            int code = json4.getInt("code");
            String desc = json4.getString("msg");

            if (code == 0) {

                if (json4.has("")) {
                    JSONObject data = json4.getJSONObject("");
                    if (data != null) {
                        if (data.has("")) {
                            int type = data.optInt("");
                        }
                        if (data.has("status")) {
                            int status = data.optInt("status");
                            if (status == 0) {
                                if (data.has("msg")) {
                                    msg = data.optString("msg");
                                    if (!StringUtils.isEmpty(msg)) {
                                        u2jgame.toast(msg);
                                    }
                                }
                                if (data.has("url")) {
                                    url = data.optString("url");
                                    if (!StringUtils.isEmpty(url)) {
                                        Handler handler = new Handler();
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent();
                                                intent.setData(Uri.parse(url));
                                                intent.setAction(Intent.ACTION_VIEW);
                                                mAct.startActivity(intent);
                                                AppUtils.exitApp();
                                            }
                                        };
                                        handler.postDelayed(runnable, 3000);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

}

/*
 * Uploads stored event batches to a remote endpoint, using a background thread for scheduling.
 * Callers get the single instance through getInstance. dispatch passes a batch size and a
 * delete-threshold flag to a RetryHandler that runs on that thread's looper. uploadBatch loops
 * over batches from EventStore: it sends each one and deletes its rows only after the send
 * succeeds. Each payload is turned into JSON text, gzip-compressed, encrypted with a key from the
 * first ConfigManager token and sent by HTTP POST. The server's response code decides whether the
 * batch counts as sent.
 */
package com.xiaomi.onetrack.storage2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config2.SymmetricCipher;
import com.xiaomi.onetrack.config2.Base64Util;
import com.xiaomi.onetrack.config2.ConfigManager;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.util.ConfigHelper;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadManager {
    /**
     * Assigned by initThread during construction; dispatch still checks it for null before posting
     * work.
     */
    private RetryHandler uploadHandler;
    public static final String UPLOAD_EVENT = null;
    public static final String UPLOAD_RESULT = null;
    public static final String UPLOAD_STATE = null;
    private static final String TAG = null;
    private static final String RESPONSE_KEY = null;
    private static final String GZIP_ENCODING = null;

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The thread must be started before getLooper is called, because its looper only exists once
     * the thread runs; the handler then processes messages on that thread.
     */
    private void initThread() {
        // 创建一个HandlerThread对象
        HandlerThread handlerThread = new HandlerThread(ByteDecoderOne.decode(new byte[]{}, 189));
        // 启动HandlerThread线程
        handlerThread.start();
        // 创建一个RetryHandler对象，传入handlerThread的Looper
        uploadHandler = new RetryHandler(handlerThread.getLooper());
    }

    /**
     * Private, so the only instance is the one SingletonHolder creates; building it starts the
     * upload thread.
     */
    private UploadManager() {
        initThread();
    }

    /**
     * 交给上传线程进行批量上传
     */
    public synchronized void dispatch(int batchSize, boolean deleteThreshold) {
        // The method is synchronized, so concurrent callers post one at a time; both arguments go
        // to scheduleMessage unchanged.
        if (uploadHandler != null) {
            uploadHandler.scheduleMessage(batchSize, deleteThreshold);
        } else {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 58), StringDecoder2.decode(new byte[]{}, 223));
        }
    }

    /**
     * 根据返回码，来更新配置
     */
    private boolean handleResponse(String response) {
        // Stays false unless the code is 0, so -3, any other code and unparsable JSON all report
        // failure.
        boolean isSuccess = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt falls back to 0 when the key is absent or not numeric, so such an object
            // takes the success branch.
            int code = jsonObject.optInt(ByteDecoderOne.decode(new byte[]{}, 111));
            if (code == 0) {
                // 请求成功
                Logger2.debug(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 22));
                // The whole response object goes to CloudConfigManager before success is reported.
                CloudConfigManager.submitResult(jsonObject);
                isSuccess = true;
            } else if (code == -3) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 68));
                // Code -3 requests a fresh config fetch, but the result is still false, so the
                // current upload loop stops.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger2.error(ByteDecoderOne.decode(new byte[]{}, 184), ByteDecoderOne.decode(new byte[]{}, 34) + code);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 239), e);
        }
        return isSuccess;
    }

    /**
     * 上传数据，上传成功后删除对应表中的数据
     * 【1】没有batch或全部上传完成的时候，返回true，
     * 【2】上传失败，返回false
     */
    public boolean uploadBatch(int tableType) {
        Logger2.debug(StringDecoder2.decode(new byte[]{}, 94), ByteDecoderOne.decode(new byte[]{}, 38));
        // Each pass handles one batch. The loop continues only while the send succeeds, at least
        // one row is deleted and the batch is not marked last.
        while (true) {
            EventBatch batch = EventStore.getInstance().loadBatch(tableType);
            if (batch == null) {
                Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 80), ByteDecoderOne.decode(new byte[]{}, 213) + tableType);
                // 如果batch为空，则返回true
                return true;
            }
            
            ArrayList<Long> idList = batch.ids;
            // The send comes before the delete, so on failure the rows stay stored and the method
            // returns false at once, skipping later batches.
            boolean success = sendPayload(batch.events);
            Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 21), StringDecoder2.decode(new byte[]{}, 222) + success);
            if (!success) {
                // 如果发送失败，则返回false
                return false;
            }
            // Rows are removed only after a confirmed send. A count of 0 is logged with a stack
            // trace and ends the loop with true.
            int deletedCount = EventStore.getInstance().deleteByIds(idList);
            if (deletedCount == 0) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 119), new Throwable());
                // 如果删除的事件为0，则返回true
                return true;
            }
            // 如果batch.isLast为true，则返回true
            if (batch.isLast) {
                Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 107), ByteDecoderOne.decode(new byte[]{}, 17) + tableType);
                return true;
            }
        }
    }

    /**
     * 上传数据
     */
    private boolean sendPayload(JSONArray jsonArray) {
        // Any exception from the URL lookup, compression, encryption or POST is caught and leaves
        // success false.
        boolean success = false;
        try {
            // 【1】上传的url
            String url = ConfigHelper.getInstance().getUploadUrl();
            String jsonStr = jsonArray.toString();
            Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 228), ByteDecoderOne.decode(new byte[]{}, 40) + jsonStr);
            // 【2】对字符串进行gzip压缩
            byte[] gzipData = gzipCompress(jsonStr);
            // 【3】对压缩数据进行aes加密
            byte[] encryptedData = encrypt(gzipData);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 205), StringDecoder2.decode(new byte[]{}, 75) + jsonStr.length() + ByteDecoderOne.decode(new byte[]{}, 7) + encryptedData.length);
            // 【4】发送请求,并获取返回结果
            String response = HttpUtil.post(url, encryptedData);
            Logger2.debug(StringDecoder2.decode(new byte[]{(byte) 84, (byte) 36, (byte) 72, (byte) 39, (byte) 70, (byte) 34, (byte) 71, (byte) 53, (byte) 112, (byte) 30, (byte) 121, (byte) 16, (byte) 126, (byte) 27}, 1), ByteDecoderOne.decode(new byte[]{}, 219) + response);
            // A null or empty response counts as failure without being parsed.
            if (!TextUtils.isEmpty(response)) {
                // 如果返回有内容，则继续处理
                success = handleResponse(response);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 198), e);
        }
        return success;
    }

    /**
     * 对字符串进行gzip压缩
     */
    private static byte[] gzipCompress(String str) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            // The buffer starts at the uncompressed byte length and grows if the compressed output
            // is larger.
            byteArrayOutputStream = new ByteArrayOutputStream(str.getBytes(StringDecoder2.decode(new byte[]{}, 4)).length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(str.getBytes(StringDecoder2.decode(new byte[]{}, 1)));
            // finish writes the remaining deflated data and the gzip trailer into the buffer, so
            // toByteArray must come after it.
            gzipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 4), ByteDecoderOne.decode(new byte[]{}, 182) + e.toString());
            // A null result reaches encrypt, which logs it and returns null.
            return null;
        } finally {
            // 释放资源
            HexEncoder.closeQuietly(byteArrayOutputStream);
            // Both streams are closed in finally whether compression succeeded or not.
            HexEncoder.closeQuietly(gzipOutputStream);
        }
    }

    /**
     * 对字节数组进行加密
     */
    private byte[] encrypt(byte[] bytes) {
        // Catches the null that gzipCompress returns on failure.
        if (bytes == null) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 57));
            return null;
        }
        // The key is the Base64-decoded first entry of ConfigManager's tokens, so the uploaded
        // bytes depend on the current config.
        return SymmetricCipher.encrypt(bytes, Base64Util.decode(ConfigManager.getInstance().getTokens()[0]));
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }
}

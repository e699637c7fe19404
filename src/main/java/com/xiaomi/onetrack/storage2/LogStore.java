/*
 * Keeps a diagnostic log in one file per day under the app's files directory. Each line is a tag
 * and message JSON object, encrypted by EventStore.encrypt and Base64-encoded. readLogs reads back
 * today's file, upload hands it to a LogUploadTask on TaskExecutor, and deleteLogFiles clears the
 * directory afterwards. Two volatile flags coordinate this: hasPending says logs may be waiting,
 * and uploading blocks a second upload while one runs. Appending, reading, deleting and starting
 * an upload are synchronized on the class, so they do not interleave with each other.
 */
package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.config2.Base64Util;
import com.xiaomi.onetrack.util.HexEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogStore {
    public static final long STATE_OFF = 0;
    public static final long STATE_ON = 1;
    public static final long STATE_PENDING = 2;

    /**
     * Today's file name is this format with the current date from dateFormat substituted.
     * appendLog, readLogs and deleteLogFiles each compute the same name this way.
     */
    private static String fileNameFormat = StringDecoder2.decode(new byte[0],105);
    /**
     * SimpleDateFormat is not thread-safe. Every use shown here sits inside a synchronized static
     * method.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder2.decode(new byte[0],157));

    // enabled 默认不开
    private static boolean enabled = false;
    /**
     * Starts true, so the first upload attempt in a process reads the log file even before
     * anything is appended. Only deleteLogFiles clears it, when the directory is missing or left
     * empty.
     */
    private static volatile boolean hasPending = true;
    // uploading，防止多次上传
    private static volatile boolean uploading = false;

    private static final String reserveName = StringDecoder2.decode(new byte[0],241);
    private static final String flagName = StringDecoder.decode(new byte[0],15);


    public static final String logTag = StringDecoder.decode(new byte[0],27);
    public static final String logDirName = StringDecoder.decode(new byte[0],133);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Writes synchronously on the caller's thread, while logAsync does the same write on
     * TaskExecutor.
     */
    public static void log(String tag, String msg) {
        appendLog(tag, msg);
    }

    private static synchronized void appendLog(String tag, String msg) {
        String nowDate = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, nowDate);
        File file = new File(getLogDir(), fileName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            // The file, and its parent directory when absent, are created before opening the
            // writer in append mode.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[0],106), tag);
            obj.put(StringDecoder2.decode(new byte[0],64), msg);
            byte[] data = EventStore.encrypt(obj.toString());
            fw = new FileWriter(file, true);
            bw = new BufferedWriter(fw);
            bw.write(Base64Util.encode(data));
            bw.newLine();
            // Set only after the line was written. A failed write logs the error and drops the
            // record without touching the flag.
            hasPending = true;
        } catch(Exception e){
            Logger2.error(StringDecoder2.decode(new byte[0],201), StringDecoder.decode(new byte[0],217) + e.toString());
            e.printStackTrace();
        } finally {
            HexEncoder.closeQuietly(bw);
            HexEncoder.closeQuietly(fw);
        }
    }


    public static boolean setUploading(boolean value) {
        uploading = value;
        // Returns its argument, so a caller can set the flag and test it in one expression.
        return value;
    }

    private static String getLogDir() {
        return AppContext.getInstance().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[0],216);
    }



    public static void setEnabled(boolean enabled) {
        LogStore.enabled = enabled;
    }

    /**
     * True when a file with a constant name is absent directly under the files directory, not
     * under the log directory. upload refuses to run once that file exists.
     */
    public static boolean isFirstLaunch() {
        File flagFile = new File(AppContext.getInstance().getFilesDir(), StringDecoder2.decode(new byte[0],204));
        return !flagFile.exists();
    }
    /**
     * 是否能上传：没有上传进行时，且有待上传的log
     */
    public static boolean canUpload() {
        return !uploading && hasPending;
    }

    public static void logAsync(String tag, String msg) {
        TaskExecutor.execute(new LogAppendTask(tag, msg));
    }

    /**
     * 上传logstore中的log
     */
    public static synchronized void upload(EventCallback cb) {
        // if can not upload
        if (!canUpload()) {
            return;
        }
        if (cb == null) {
            return;
        }
        // only upload when the flag file is absent
        if (! isFirstLaunch()) {
            return;
        }

        // work thread will be responsible for changing uploading
        uploading = true;
        TaskExecutor.execute(new LogUploadTask(cb));
    }


    /**
     * 根据backOff，创建对应的标记文件并删除另一个。
     * @param backOff 选择创建哪个标记文件
     */
    public static void switchMarker(boolean backOff) {
        // Leaves one of two marker files in place and removes the other. createNewFile on an
        // existing file just returns false. If it throws, the error is logged and the other file
        // is not deleted.
        File flagFile = new File(AppContext.getInstance().getFilesDir(), StringDecoder.decode(new byte[0],125));
        File reserveFlagFile = new File(AppContext.getInstance().getFilesDir(), StringDecoder.decode(new byte[0],219));
        try {
            if (backOff) {
                flagFile.createNewFile();
                if (reserveFlagFile.exists())
                    reserveFlagFile.delete();
            } else {
                reserveFlagFile.createNewFile();
                if (flagFile.exists())
                    flagFile.delete();
            }
        }
        catch (IOException e) {
            Logger2.error(StringDecoder2.decode(new byte[0],38), StringDecoder2.decode(new byte[0],163) + backOff + StringDecoder.decode(new byte[0],178), e);
        }
    }

    /**
     * 清理log
     * @param withRecent 是否当天的log一起清空
     */
    public static synchronized void deleteLogFiles(boolean withRecent) {
        try {
            File logDir = new File(getLogDir());
            if (! logDir.exists() || ! logDir.isDirectory()) {
                hasPending = false;
                return;
            }
            String nowDate = dateFormat.format(new Date());
            String fileName = String.format(fileNameFormat, nowDate);

            File[] files = logDir.listFiles();
            for (int i = 0; i < files.length; i ++) {
                if (files[i].isFile()) {
                    if (withRecent || ! files[i].getName().equalsIgnoreCase(fileName)) {
                        files[i].delete();
                    }
                }
            }
            // double check
            files = logDir.listFiles();
            if (files.length == 0) {
                hasPending = false;
            }
        }
        catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0],91), StringDecoder2.decode(new byte[0],250) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 读取当天的log
     */
    public static synchronized List<JSONObject> readLogs() {
        String nowDate = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, nowDate);
        File file = new File(getLogDir(), fileName);
        if (! file.exists()) {
            return null;
        }
        List<JSONObject> result = new ArrayList<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                byte[] content = Base64Util.decode(line);
                String plain = EventStore.decrypt(content);
                result.add(new JSONObject(plain));
            }
        }
        catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0],138), StringDecoder.decode(new byte[0],57) + e.toString());
            e.printStackTrace();
        }
        finally {
            HexEncoder.closeQuietly(br);
            HexEncoder.closeQuietly(fr);
        }

        // Keeps only the newest 100 records: from 130, indices 30 to 129 remain.
        if (result.size() > 100) {
            result = result.subList(result.size() - 100, result.size());
        }

        // if logs were read, turn on the pending flag.
        if (result.size() > 0)
            hasPending = true;

        return result;
    }
}

/*
 * Manages statistics files in the app's internal storage. A small index file holds a date and a
 * file index as JSON; readDayIndex reads it and saveCount replaces it. nextFileName finds the
 * first unused numbered file name, and writeFile creates a file by writing a temporary file and
 * renaming it. nextFileName and writeFile build their paths from DataSDK.application, so it must
 * be set before they run.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.CountBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class FileUtils {

    /**
     * @desc 读取日志目录Index
     * @params [context]
     * @return int 返回类型
     */
    public static int readDayIndex(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // A missing file throws here and the exception is swallowed, leaving the builder
            // empty, which Gson turns into a null bean and thus index 1.
            FileInputStream fis = context.openFileInput("dIndexSaveFile");//读取的文件
            reader = new BufferedReader(new InputStreamReader(fis));
            String lineStr = "";

            while ((lineStr = reader.readLine()) != null) {
                // Lines are joined without separators, which is harmless for JSON content.
                stringBuilder.append(lineStr);
            }

        } catch (IOException e) {

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        Gson gson = new Gson();
        CountBean countBean = gson.fromJson(stringBuilder.toString(), CountBean.class);
        // 没有当天的记录时从1开始
        if (countBean == null || TextUtils.isEmpty(countBean.getDate())
                || !TimeUtil.currentTimeString().equals(countBean.getDate())) {
            return 1;
        }

        return countBean.getdIndex();
    }


    /**
     * @param desc      文件子目录描述
     * @param dirIndex  日志文件目录index
     * @desc 计算下一个db文件名称
     * @return java.lang.String 返回类型
     */
    public static String nextFileName(String desc, long dirIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        // Probing starts at dirIndex and counts up: if 3.txt and 4.txt exist in the desc
        // directory, dirIndex 3 returns "5.txt".
        long fileIndex = dirIndex;
        String fileName = stringBuilder.append(DataSDK.application.getFilesDir().getAbsolutePath()).append(File.separator).append(desc)
                .append(File.separator).append(fileIndex).append(".txt").toString() ;
        while (new File(fileName).exists()) {
            stringBuilder = new StringBuilder();
            fileName = stringBuilder.append(DataSDK.application.getFilesDir().getAbsolutePath()).append(File.separator).append(desc)
                    .append(File.separator).append(++fileIndex).append(".txt").toString();
        }
        // Only the bare name is returned, not the full path that was checked.
        return fileIndex + ".txt";
    }


    /**
     * @param context
     * @desc 初始化write file
     * @return void 返回类型
     */
    public static void ensureDataDir(Context context) {
        File dir = new File(context.getFilesDir(), "data_statistic");
        if (!dir.exists()) {
            // The mkdirs result is not checked, so a failure surfaces only when files are later
            // written there.
            dir.mkdirs();
        }
    }


    /**
     * @desc 写日志文件
     * @params [logContent]
     * @return void 返回类型
     */
    public static void writeFile(String dir, String fileName, String logContent) {
        //获取目录路径
        StringBuilder stringBuilder = new StringBuilder();
        String dirPath = stringBuilder.append(DataSDK.application.getFilesDir().getAbsolutePath()).append(File.separator).append(dir).append(File.separator).toString();
        //获取当前写入的日志文件路径
        String filePathStr = new StringBuilder().append(dirPath).append(fileName).toString();
        //用于追加的临时文件
        File temp = new File(dirPath + UUID.randomUUID().toString());
        //正式文件
        File file = new File(filePathStr);

        FileWriter out = null;
        try {
            // The UUID name makes the temporary file new on each call, so append mode starts from
            // an empty file.
            if (!temp.exists()) {
                if (!temp.createNewFile()) {
                    //失败直接退出
                    return;
                }
            }
            out = new FileWriter(temp, true);
            out.write(logContent);
            out.flush();
        } catch (IOException e) {
            // On a write failure the method returns before the rename step.
            Log.w("FileUtils", "writeFile: ", e);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w("FileUtils", "writeFile: ", e);
                }
            }
        }
        //写入完成后将临时文件重命名为正式文件
        if (!file.exists()) {
            // The rename happens only when the target is absent; if the target already exists, the
            // content stays in the temporary file and the target is left unchanged.
            if (!temp.renameTo(file)) {
                Log.w("FileUtils", "writeFile: rename error, the file name is " + file.getName());
            }
        }
    }


    /**
     * @desc 保存log目录index
     * @params [context, countBean]
     * @return void 返回类型
     */
    public static void saveCount(Context context, CountBean countBean) {
        // countBean must be non-null; its toString() supplies the stored text, which readDayIndex
        // later parses as JSON.
        String content = countBean.toString();
        BufferedWriter out = null;
        try {
            // MODE_PRIVATE replaces the whole file, so only the latest bean is kept.
            FileOutputStream fileOutputStream = context.openFileOutput("dIndexSaveFile", Context.MODE_PRIVATE);
            out = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
            out.write(TextUtils.isEmpty(content) ? "" : content);
        } catch (IOException e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

}

/*
 * Resolves the SDK's on-disk locations and provides small file helpers. Directory getters build
 * paths under the application context's cache directory (external when available, via
 * getExternalCacheRoot and getCacheRootDir) or under an app-private getDir directory, and many
 * create the directory on first call. All of this needs the SdkManager singleton to already hold a
 * context. Cache lookups hash a URL or key with MD5 to get a file name and refresh the
 * modification time on a hit. The copy, move, read and write helpers use TextEncoding.CHARSET for
 * text and turn I/O errors into false or null instead of throwing.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.core.SdkManager;
import com.qq.e.comm.plugin.text.TextEncoding;
import com.qq.e.comm.util.GDTLogger;

import app.common.util.Md5Hasher;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCacheUtil {
    /**
     * Tag passed to LogUtil by the cache lookups below.
     */
    public static final String logTag = ByteDecoderOne.decode(new byte[]{}, 202);

    /**
     * Returns a decoded-name subdirectory of getCacheRootDir, creating it when absent. The mkdirs
     * result is ignored, so callers should not assume the directory exists.
     */
    public static File getCacheSubDir() {
        File cacheDir = getCacheRootDir();
        if (cacheDir == null) {
            return null;
        }
        File cacheSubDir = new File(cacheDir, ByteDecoderOne.decode(new byte[]{}, 45));
        if (!cacheSubDir.exists()) {
            cacheSubDir.mkdirs();
        }
        return cacheSubDir;
    }

    public static File getAppCacheDir(Context context) {
        File appCacheDir = new File(context.getApplicationContext().getCacheDir(),
                ByteDecoderOne.decode(new byte[]{}, 181));
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    /**
     * Appends a decoded piece plus md5(buyerId) to str, so cached paths differ per buyer. The
     * piece is left out when str already ends with another decoded suffix. An empty str or a
     * missing buyer id returns str unchanged.
     */
    public static String buildPathWithSuffix(String str) {
        String md5CodeSubKey;
        if (!TextUtils.isEmpty(str)) {
            String buyerId =
                    SdkManager.getInstance().getBuyerInfo().getBuyerId();
            if (!TextUtils.isEmpty(buyerId)) {
                boolean endsWith = str.endsWith(ByteDecoderOne.decode(new byte[]{}, 61));
                md5CodeSubKey = new StringBuilder().append(str).append(endsWith ? ""
                        : ByteDecoderOne.decode(new byte[]{}, 248)).append(Md5Hasher.md5(buyerId))
                        .toString();
                return md5CodeSubKey;
            }
        }
        return str;
    }

    /**
     * Depth-first delete that removes children before their parent, since File.delete fails on a
     * non-empty directory. A plain file or a null argument is left untouched.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (File recursively : file.listFiles()) {
                if (recursively.isDirectory()) {
                    deleteRecursively(recursively);
                } else {
                    recursively.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Null is ignored and close failures are swallowed, so this can sit in finally blocks without
     * masking an earlier exception.
     */
    public static void closeInputStream(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeOutputStream(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tries a cheap rename first. If the rename fails, for example across filesystems, it copies
     * the bytes to target and then deletes the source. Returns true only when the rename succeeds,
     * or when both the copy and the delete succeed. Null arguments or a missing source give false.
     */
    public static boolean moveFile(File file, File target) {
        boolean rename;
        if (!(file == null || target == null)) {
            if (file.exists()) {
                rename = file.renameTo(target);
                if (!rename) {
                    try {
                        // copyStreamToFile closes this FileInputStream itself. The && skips the
                        // delete when the copy failed, so the source survives a failed copy.
                        rename = copyStreamToFile(new FileInputStream(file), target) && file.delete();
                    } catch (IOException e) {
                        rename = false;
                    }
                }
                return rename;
            }
        }
        return false;
    }

    /**
     * Writes content in TextEncoding.CHARSET, replacing any existing file. Returns false for a
     * null file, for empty content (so an empty string never truncates a file) and on IOException.
     */
    public static boolean writeStringToFile(File file, String content) {
        if (!(file == null || TextUtils.isEmpty(content))) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content.getBytes(TextEncoding.CHARSET));
                fileOutputStream.flush();
                fileOutputStream.close();
                return true;
            } catch (IOException e) {
            }
        }
        return false;
    }

    /**
     * Copies the stream into tmpFile in 16384-byte chunks, creating missing parent directories
     * first and returning false if that fails. Any Throwable is logged with the target path and
     * becomes false.
     */
    public static boolean copyStreamToFile(InputStream in, File tmpFile) {
        if (in != null && tmpFile != null) {
            FileOutputStream fileOutputStream = null;
            try {
                File backFile = tmpFile.getParentFile();
                if (backFile != null && !backFile.exists() && !backFile.mkdirs()) {
                    return false;
                }
                fileOutputStream = new FileOutputStream(tmpFile);
                byte[] bytes = new byte[16384];
                while (true) {
                    int read = in.read(bytes);
                    // read returns -1 at end of stream; a 0-byte read is also treated as the end
                    // here.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bytes, 0, read);
                }
                return true;
            } catch (Throwable th) {
                GDTLogger.d(String.format(ByteDecoderOne.decode(new byte[]{}, 212),
                        tmpFile.getAbsolutePath()));
            } finally {
                // both streams are always closed, whatever the outcome
                closeInputStream(in);
                closeOutputStream(fileOutputStream);
            }
        }
        return false;
    }

    /**
     * Sums file lengths recursively; directory entries themselves add nothing. Null or
     * non-directory input gives 0. Example: a folder with a 10-byte file and a subfolder holding a
     * 5-byte file yields 10 + 5 = 15.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        if (dir != null && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * Builds the path only; unlike most getters here, this one does not create the directory.
     */
    public static File getPluginDir() {
        return new File(
                SdkManager.getInstance().getContext().getCacheDir(),
                StringDecoder2.decode(new byte[]{}, 99));
    }

    public static File getContextCacheDir(Context context) {
        File file = new File(context.getApplicationContext().getCacheDir(),
                StringDecoder2.decode(new byte[]{}, 122));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns the File for url inside getCacheSubDir even when no such file exists, so callers
     * must check exists(). url is used verbatim as the file name, not hashed. An existing file
     * gets its modification time set to now to mark it as recently used. Returns null for an empty
     * url or on any exception.
     */
    public static File findCachedFile(String url) {
        File file = null;
        try {
            File cacheSubDir = getCacheSubDir();
            if (!TextUtils.isEmpty(url) && cacheSubDir != null) {
                if (cacheSubDir.exists()) {
                    File imageFile = new File(cacheSubDir, url);
                    if (imageFile.exists()) {
                        imageFile.setLastModified(System.currentTimeMillis());
                    }
                    file = imageFile;
                }
            }
        } catch (Exception e) {
            LogUtil.logException(logTag, StringDecoder2.decode(new byte[]{}, 80), e);
        }
        return file;
    }

    /**
     * Prefers external cache and falls back to internal cache when getExternalCacheDir returns
     * null, for example when external storage is unavailable.
     */
    public static File getExternalCacheRoot() {
        File externalCacheDir = SdkManager.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = SdkManager.getInstance().getContext().getApplicationContext().getCacheDir();
        if (externalCacheDir == null) {
            return internalCacheDir;
        }
        return externalCacheDir;
    }

    /**
     * Looks up url under its MD5 key in getDataCacheDir. A hit needs both the data file and a
     * companion marker named key plus a decoded suffix, and both get their modification time
     * refreshed. Every failure path returns null.
     */
    public static File getValidCachedFile(String url) {
        try {
            File dataCacheDir = getDataCacheDir();
            if (dataCacheDir == null) {
                return null;
            }
            String cacheKey = toCacheKey(url);
            if (TextUtils.isEmpty(cacheKey)) {
                return null;
            }
            // the cached file only counts while its marker file exists
            File expireFile = new File(dataCacheDir,
                    new StringBuilder().append(cacheKey).append(StringDecoder2.decode(new byte[]{}, 83)).toString());
            File cacheFile = new File(dataCacheDir, cacheKey);
            if (!expireFile.exists()) {
                return null;
            }
            if (cacheFile.exists()) {
                cacheFile.setLastModified(System.currentTimeMillis());
                expireFile.setLastModified(System.currentTimeMillis());
                LogUtil.logFormat(logTag,
                        ByteDecoderOne.decode(new byte[]{}, 12),
                        new Object[]{cacheFile.getName()});
                return cacheFile;
            }
            // A marker without its data file is stale, so it is removed and the lookup misses.
            expireFile.delete();
            return null;
        } catch (Exception e) {
            LogUtil.logException(logTag, ByteDecoderOne.decode(new byte[]{}, 230), e);
        }
        return null;
    }

    /**
     * Reads the file with a single read into a buffer sized by available() and decodes it with
     * TextEncoding.CHARSET. Returns null for a null or missing file.
     */
    public static String readFileToString(File file) {
        String str = null;
        if (file != null) {
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[fileInputStream.available()];
                    fileInputStream.read(buffer);
                    str = new String(buffer, TextEncoding.CHARSET);
                } catch (IOException e) {
                    // a file that cannot be read yields null
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return str;
    }

    public static File getCacheRootDir() {
        File dir = new File(getExternalCacheRoot(), StringDecoder2.decode(new byte[]{}, 97));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Same hashing as toFileName: both return the MD5 of the input, so one key maps to the same
     * name through either method.
     */
    public static String toCacheKey(String str) {
        return Md5Hasher.md5(str);
    }

    /**
     * Context.getDir with mode 0 (MODE_PRIVATE) returns an app-private directory and already
     * creates it, so mkdirs here normally does nothing.
     */
    public static File getPluginDataDir() {
        File file = new File(
                SdkManager.getInstance().getContext().getDir(ByteDecoderOne.decode(new byte[]{}, 25), 0).getAbsolutePath());
        file.mkdirs();
        return file;
    }

    /**
     * Maps key to getResourceCacheDir/md5(key), or null when the hash is empty; the file itself is
     * not created.
     */
    public static File getFileForKey(String key) {
        File resourceCacheDir = getResourceCacheDir();
        if (resourceCacheDir != null) {
            String resourceKey = toCacheKey(key);
            if (!TextUtils.isEmpty(resourceKey)) {
                return new File(resourceCacheDir, resourceKey);
            }
        }
        return null;
    }

    public static File getResourceCacheDir() {
        File file = new File(getPluginRootDir(), ByteDecoderOne.decode(new byte[]{}, 227));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String toFileName(String str) {
        return Md5Hasher.md5(str);
    }

    public static File getTempCacheDir() {
        File cacheDir = getCacheRootDir();
        if (cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, ByteDecoderOne.decode(new byte[]{}, 95));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Builds a fixed decoded-name child inside the plugin-root entry named fileName; nothing is
     * created on disk.
     */
    public static File getFileInPluginDir(String fileName) {
        return new File(getPluginFile(fileName).getAbsolutePath() + File.separator
                + ByteDecoderOne.decode(new byte[]{}, 57));
    }

    public static File getDownloadCacheDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(),
                ByteDecoderOne.decode(new byte[]{}, 187));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The File from getPluginSubDir is concatenated through toString, which yields the path it was
     * built from.
     */
    public static File getFileInSubDir(String fileName) {
        return new File(getPluginSubDir() + File.separator + fileName);
    }

    public static File getPluginSubDir() {
        return new File(getPluginRootDir().getAbsolutePath() + File.separator
                + ByteDecoderOne.decode(new byte[]{}, 108));
    }

    public static File getPluginFile(String fileName) {
        return new File(getPluginRootDir().getAbsolutePath() + File.separator + fileName);
    }

    /**
     * Common root for getPluginSubDir, getPluginFile, getFileInPluginDir and getResourceCacheDir;
     * getDir creates it if missing.
     */
    public static File getPluginRootDir() {
        return SdkManager.getInstance().getContext().getDir(
                ByteDecoderOne.decode(new byte[]{}, 160), 0);
    }

    public static File getAuxCacheDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(),
                StringDecoder2.decode(new byte[]{}, 31));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getBackupCacheDir() {
        File file = new File(SdkManager.getInstance().getContext().getCacheDir(),
                StringDecoder2.decode(new byte[]{}, 80));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Holds the MD5-named data files and their marker files that getValidCachedFile checks.
     */
    public static File getDataCacheDir() {
        File cacheRoot = getCacheRootDir();
        if (cacheRoot == null) {
            return null;
        }
        File file = new File(cacheRoot, ByteDecoderOne.decode(new byte[]{}, 92));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Another decoded-name child of getCacheRootDir, created on first call in the same way as
     * getTempCacheDir and getDataCacheDir.
     */
    public static File getOfflineCacheDir() {
        File file = getCacheRootDir();
        if (file == null) {
            return null;
        }
        file = new File(file, ByteDecoderOne.decode(new byte[]{}, 168));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}

/*
 * Process-wide image loader. It downloads a URL with OkHttp, decodes or downsamples the bytes,
 * saves them in a private app directory, and posts the result through UiHandler's handler to every
 * callback waiting on that URL. load2 makes one of three choices for each URL: serve a recorded
 * file that still decodes through a DiskLoadTask, join a download already in flight, or start a
 * new one. The shared state is filePaths (URL to saved path, at most 500 entries) and
 * pendingCallbacks (URL to waiting callbacks, removed once they are notified).
 */
package app.sdk.common.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import app.core.singleton.SingletonFactory;
import app.common.util.ThreadUtils;
import app.device.DigestUtil;
import app.device.LogUtils;
import app.device.UiHandler;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageCache extends SingletonFactory {
    public OkHttpClient downloader = new OkHttpClient();
    /**
     * Maps a URL key to its absolute saved path. Only writeToDisk adds entries, and past 500 the
     * least recently used entry is evicted.
     */
    public LruCache<String, String> filePaths = new LruCache<>(500);
    /**
     * An entry exists from the moment load2 starts a request until a notify runnable removes it.
     * While it exists, later load2 calls for that URL join the request instead of downloading
     * again.
     */
    public ConcurrentHashMap<String, Set<LoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * On the download path, onSuccess receives a private mutable RGB_565 copy, because the shared
     * decoded bitmap is recycled after all waiters are served.
     */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String errorMessage);
    }

    @Deprecated
    public ImageCache() {
        new LruCache<>(500);
    }

    public static ImageCache getCache() {
        return (ImageCache) getInstance(ImageCache.class);
    }

    /**
     * Cached means a path is recorded and the file at that path still decodes. The check decodes
     * the whole file and throws the bitmap away.
     */
    public final boolean isCached(String url) {
        return filePaths.get(url) != null && BitmapFactory.decodeFile(filePaths.get(url)) != null;
    }

    /**
     * If the directory already exists while filePaths is empty, every file in it is deleted,
     * because files that filePaths does not record can never be looked up. Once an entry exists,
     * files are kept.
     */
    public final void prepareDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (filePaths.size() == 0) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    public boolean needsUrlEncoding(String url) {
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 245));
        Matcher matcher = pattern.matcher(url);
        return matcher.find();
    }

    /**
     * Encodes the bitmap and writes the bytes under key through writeToDisk. It returns the input
     * bitmap, or, for an image with alpha, possibly a downsampled re-decode.
     */
    public final Bitmap compressBitmap(Context context, int Quality, String key, Bitmap bitmap) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            int quality = Quality;
            if (!bitmap.hasAlpha()) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 130), StringDecoder2.decode(new byte[]{}, 233));
                // bos starts empty, so the loop is entered only through quality == 90. Each pass
                // re-encodes the original at the current quality and then lowers it by 5. It
                // repeats while the output is over 81920 bytes (80 KiB) and the new quality is
                // above 5, so starting from 90 it tries 90, 85, down to 10 at the lowest. Any
                // other starting quality leaves bos empty.
                while (bos.toByteArray().length > 81920 && quality > 5 || quality == 90) {
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
                    quality -= 5; // 每次减少5的质量
                }
            } else {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 67));
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                if (bos.toByteArray().length > 81920) {
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 186) + formatFileSize(bos.toByteArray().length));
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    // Targets at most 65536 pixels. For example, 1024 x 768 gives ceil(sqrt(786432
                    // / 65536)) = ceil(3.46) = 4, so the re-decode is 256 x 192 before it is
                    // encoded again.
                    options.inSampleSize = computePowerOfTwoSampleSize(options, -1, 256 * 256);
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bos.toByteArray()), null, options);
                    bos.reset();
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
                }
            }
            writeToDisk(context, key, bos.toByteArray());
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void removeCallbacks(String url) {
        pendingCallbacks.remove(url);
    }

    /**
     * The cases are checked in order: disk, in flight, new. The callback is registered before the
     * request is enqueued, so a later load2 for the same URL joins it. The notify methods post
     * only while the URL has an entry, so registering first also lets them find it.
     */
    public void load2(Context context, String url, LoadCallback callback) {
        if (isCached(url)) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 164) + url);
            loadFromDiskCache(url, callback);
        } else if (pendingCallbacks.containsKey(url)) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 92) + url);
            Set<LoadCallback> callbacks = pendingCallbacks.get(url);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
        } else {
            try {
                Set<LoadCallback> callbacks = new HashSet<>();
                callbacks.add(callback);
                pendingCallbacks.put(url, callbacks);
                final String loadUrl;
                // 定位文件名部分
                int lastSlash = url.lastIndexOf(StringDecoder.decode(new byte[]{}, 90)) + 1;

                // The +1 above turns a missing separator (-1) into 0. So lastSlash > 0 means a
                // separator was found, and lastSlash is the index just after it.
                if (lastSlash > 0) {
                    String fileName = url.substring(lastSlash);

                    // 对文件名部分进行编码
                    String encodedFileName;
                    // Only the text after the last separator is encoded, and only when
                    // needsUrlEncoding matches it. An unsupported charset name throws, which ends
                    // in the outer catch.
                    if (needsUrlEncoding(fileName)) {
                        encodedFileName = URLEncoder.encode(fileName, StringDecoder2.decode(new byte[]{}, 25));
                    } else {
                        encodedFileName = fileName;
                    }

                    // 将编码后的文件名部分重新组合到URL中
                    loadUrl = url.substring(0, lastSlash) + encodedFileName;
                } else {
                    loadUrl = url;
                }
                final Request.Builder builder = new Request.Builder();
                builder.get();
                // The request uses loadUrl, but url stays the key for pendingCallbacks, filePaths
                // and every callback.
                builder.url(loadUrl);
                final Request request = builder.build();

                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 185), StringDecoder2.decode(new byte[]{}, 44) + url);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 30) + loadUrl);

                // OkHttp runs these callbacks on its dispatcher threads, so the decoding, the disk
                // writes and the blocking Glide wait below all stay off the caller's thread.
                downloader.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        notifyErrorFor(ImageCache.this, url, StringDecoder.decode(new byte[]{}, 223) + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            final byte[] bytes = response.body().bytes();

                            final BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                            BitmapFactory.decodeStream(bis, null, options);
                            bis.close();
                            // 根据目标尺寸计算缩放比例
                            int sampleSize = bytes.length / 81920 - 1;


                            // The pixel budget is 512 x 512: for example, 2048 x 1536 gives
                            // ceil(sqrt(3145728 / 262144)) = 4. The byte estimate above is bytes /
                            // 81920 - 1, so a body under 80 KiB gives -1. When the factor is over
                            // 1, that estimate is redone on bytes divided by the factor squared:
                            // 2,000,000 bytes with factor 4 gives 125000 / 81920 - 1 = 0. Bytes
                            // that do not decode leave the bounds at -1, which gives factor 1.
                            options.inSampleSize = computePowerOfTwoSampleSize(options, -1, 512 * 512);
                            if (options.inSampleSize > 1) {
                                sampleSize = bytes.length / (options.inSampleSize * options.inSampleSize) / 81920 - 1;
                            }

                            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 9) + ImageCache.formatSize(bytes.length));
                            if (sampleSize > 1) {
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 141) + options.inSampleSize);
                            }
                            options.inJustDecodeBounds = false;
                            // The raw bytes are saved and delivered unchanged only when no pixel
                            // downsampling is needed and the body is under 80 KiB. Everything else
                            // takes the sampled path and is recompressed.
                            if (options.inSampleSize < 2 && sampleSize < 0) {
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 101));
                                saveToDisk(ImageCache.this, context, url, bytes);
                                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 225) + getPathCache(ImageCache.this).get(url));
                                File file = new File(getPathCache(ImageCache.this).get(url));
                                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 42), file.exists() + StringDecoder.decode(new byte[]{}, 93) + getPathCache(ImageCache.this).get(url) + StringDecoder.decode(new byte[]{}, 9) + file.getTotalSpace());
                                if (BitmapFactory.decodeFile(getPathCache(ImageCache.this).get(url)) == null) {
                                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 44));
                                    decodeBitmap(bytes);
                                }
                                ByteArrayInputStream bis2 = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(bis2);
                                bis2.close();

                                if (bitmap != null) {
                                    deliverBitmap(ImageCache.this, url, bitmap);
                                } else {
                                    // 使用Glide库进行加载
                                    Future<Bitmap> bitmapFuture = Glide.with(context).asBitmap().load(url).submit();
                                    // Fallback for when BitmapFactory cannot decode the bytes.
                                    // Glide loads the original url by itself, and submit().get()
                                    // blocks this thread until it finishes. Any failure leaves b
                                    // null, which becomes an error for all waiters.
                                    Bitmap b = null;
                                    try {
                                        b = bitmapFuture.get();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if (b != null) {
                                        deliverBitmap(ImageCache.this, url, b);
                                    } else {
                                        notifyErrorFor(ImageCache.this, url, StringDecoder2.decode(new byte[]{}, 159));
                                    }
                                }
                            } else {
                                ByteArrayInputStream bis2 = new ByteArrayInputStream(bytes);
                                Bitmap bitmap = BitmapFactory.decodeStream(bis2, null, options);
                                bis2.close();

                                if (bitmap != null) {
                                    // compressBitmap is passed 90 because only that quality starts
                                    // its JPEG loop. It saves the compressed bytes and records the
                                    // path, while the sampled bitmap in memory is what gets
                                    // delivered.
                                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 242));
                                    // 压缩后存入磁盘
                                    compressBitmapFor(ImageCache.this, context, 90, url, bitmap);

                                    if (bitmap != null) {
                                        deliverBitmap(ImageCache.this, url, bitmap);
                                        return;
                                    }
                                }
                                notifyErrorFor(ImageCache.this, url, StringDecoder2.decode(new byte[]{}, 159));
                            }
                        } catch (Throwable e) {
                            // Any Throwable here, including a null body or an OutOfMemoryError, is
                            // reported to every waiter and clears the entry.
                            e.printStackTrace();
                            notifyErrorFor(ImageCache.this, url, StringDecoder.decode(new byte[]{}, 43) + e.getMessage());
                        }
                    }
                });
            } catch (Throwable e) {
                // Failures before the request is enqueued land here, for example
                // Request.Builder.url rejecting loadUrl. The entry was already put, so notifyError
                // can find it and clear it.
                notifyError(url, StringDecoder.decode(new byte[]{}, 124) + e.getMessage());
            }
        }
    }

    /**
     * The SoftReference is read at once, so the returned strong reference is what keeps the bitmap
     * alive. Returns null when the bytes do not decode.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);

        SoftReference<Bitmap> bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(bis, null, options));
        Bitmap bitmapRef = bitmap.get();
        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapRef;
    }

    /**
     * Posts only while the URL has an entry, so a repeat notify after the runnable has run does
     * nothing. The set is fetched inside the runnable, so callbacks added before it runs are told
     * too. Afterwards the entry is removed so that the next load2 tries again.
     */
    public final void notifyError(String url, String message) {
        if (pendingCallbacks.containsKey(url)) {
            UiHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = ImageCache.getPendingCallbacks(ImageCache.this).get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            callback.onError(url, message); // 通知错误给所有等待的回调
                        }
                        callbacks.clear();
                    }
                    removeCallbacksFor(ImageCache.this, url); // 清除所有等待的回调
                }
            });
        }
    }


    // 在回调后，记得回收图片
    public final void notifyBitmapLoaded(String url, Bitmap bitmap) {
        // Each callback gets its own copy, so one callback recycling its bitmap cannot affect
        // another. A null or failed copy becomes onError for that callback only. The original is
        // recycled after all callbacks are served, so the caller must not reuse it. With no entry
        // or an empty set, the bitmap is neither delivered nor recycled.
        if (pendingCallbacks.containsKey(url)) {
            UiHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Set<LoadCallback> callbacks = ImageCache.getPendingCallbacks(ImageCache.this).get(url);
                    if (callbacks != null && callbacks.size() > 0) {
                        for (LoadCallback callback : callbacks) {
                            try {
                                Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (copy != null) {
                                    callback.onSuccess(url, copy);
                                } else {
                                    callback.onError(url, StringDecoder.decode(new byte[]{}, 36));
                                }
                            } catch (Exception e) {
                                callback.onError(url, StringDecoder2.decode(new byte[]{}, 155));
                            }
                        }
                        callbacks.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle(); // 回收原始位图
                        }
                    }
                    removeCallbacksFor(ImageCache.this, url); // 移除所有对当前URL的回调
                }
            });
        }
    }

    /**
     * Saves data in a private app directory under a file named by DigestUtil.hashToHex(key).
     * prepareDirectory runs first, so the first write while filePaths is empty deletes older
     * files. The path is recorded only after the stream closes without an exception.
     */
    public final void writeToDisk(Context context, String key, byte[] data) {
        // 缓存到本地磁盘
        File file = null;
        File storageDir = context.getDir(StringDecoder2.decode(new byte[]{}, 127), Context.MODE_PRIVATE);
        prepareDirectory(storageDir);
        try {
            file = new File(storageDir.getAbsolutePath(), DigestUtil.hashToHex(key));
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 48) + file.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 43), StringDecoder2.decode(new byte[]{}, 24) + formatFileSize(file.length()));
            fos.flush();
            fos.close();
            filePaths.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 5) + e.getMessage());
        }
    }

    /**
     * With no recorded path, it fails at once on the caller's thread. Otherwise a DiskLoadTask
     * decodes on ThreadUtils.cachedPool and answers the callback directly, without going through
     * pendingCallbacks.
     */
    public final void loadFromDiskCache(String key, LoadCallback callback) {
        if (filePaths == null || filePaths.get(key) == null) {
            callback.onError(key, StringDecoder2.decode(new byte[]{}, 183)); // 文件路径不存在
            return;
        }
        ThreadUtils.cachedPool.execute(new DiskLoadTask(ImageCache.this, key, callback));
    }

    /**
     * Only -1 means no limit. lowerBound is the smallest factor that keeps width * height /
     * factor² within maxNumOfPixels. upperBound is the largest factor that keeps both sides at
     * least minSideLength. When the two conflict, lowerBound wins. For example, 1000 x 800 with
     * 65536 pixels gives ceil(sqrt(800000 / 65536)) = ceil(3.49) = 4.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Rounds up to a power of two up to 8 (3 becomes 4, 5 becomes 8) and to a multiple of 8 above
     * that (9 becomes 16, 17 becomes 24). The result is never below 1, even for zero or unknown
     * bounds.
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Units step at 1024, 1024² and 1024³, dividing by the matching power. For example, 1536 is
     * below 1048576, so 1536 / 1024 = 1.5 is formatted with the second suffix. Zero returns the
     * default string without formatting.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{}, 169));
        String fileSizeString = StringDecoder2.decode(new byte[]{}, 252);

        // 按照字节、KB、MB、GB的顺序判断
        if (size == 0) {
            return fileSizeString;
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + StringDecoder.decode(new byte[]{}, 108);
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + StringDecoder2.decode(new byte[]{}, 240);
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + StringDecoder2.decode(new byte[]{}, 58);
        } else {
            fileSizeString = df.format((double) size / 1073741824) + StringDecoder.decode(new byte[]{}, 210);
        }

        return fileSizeString;
    }

    public static void deliverBitmap(ImageCache cache, String url, Bitmap bitmap) {
        cache.notifyBitmapLoaded(url, bitmap);
    }

    public static void removeCallbacksFor(ImageCache cache, String url) {
        cache.removeCallbacks(url);
    }

    public static void saveToDisk(ImageCache cache, Context context, String key, byte[] data) {
        cache.writeToDisk(context, key, data);
    }

    public static ConcurrentHashMap<String, Set<LoadCallback>> getPendingCallbacks(ImageCache cache) {
        return cache.pendingCallbacks;
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static LruCache<String, String> getPathCache(ImageCache cache) {
        return cache.filePaths;
    }

    public static void notifyErrorFor(ImageCache cache, String url, String message) {
        cache.notifyError(url, message);
    }

    public static Bitmap compressBitmapFor(ImageCache cache, Context context, int quality, String key, Bitmap bitmap) {
        return cache.compressBitmap(context, quality, key, bitmap);
    }

}

/*
 * Posts and updates download notifications, one per download key, each with its own channel on API
 * 26 and later. show hashes the key into a notification id, builds either a plain builder or a
 * RemoteViews progress builder, records the key-to-id pair in notificationIds and posts the
 * notification. updateProgress and updateFileProgress then edit the last built builder or
 * RemoteViews and repost it under the id stored for a key, while cancel and cancelById drop
 * entries. The builder, notification and remoteViews fields are shared by all keys, so updates
 * always act on whichever notification was built most recently.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jh.ddlydmx.mi.R;
import com.ixranix.FileActionReceiver;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {
    public NotificationManager notificationManager;
    public Notification notification;
    public NotificationCompat.Builder builder;
    public Context context;
    public RemoteViews remoteViews;
    public int smallIconRes = R.drawable.ic_notification;
    /**
     * Lazily created without locking; the Context from the first call is kept and later Contexts
     * are ignored.
     */
    public static NotificationHelper instance;
    /**
     * Maps a download key to its notification id, stored as a decimal string and parsed back with
     * Integer.parseInt when reposting or cancelling.
     */
    public HashMap<String, String> notificationIds;
    /**
     * Maps a download key to the file passed to updateFileProgress, read back through getFile.
     */
    public HashMap<String, File> files;

    /**
     * 单例
     *
     * @return 获取对象
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 236));
        this.context = context;
        notificationIds = new HashMap<>();
        files = new HashMap<>();
    }

    /**
     * 显示通知消息
     *
     * @param title        标题
     * @param message      文本内容
     * @param downloadKey  下载地址
     * @param type         通知类型 2 进度通知，3 沿用当前构建器，其它为普通通知
     * @param notification 写入点击 Intent 的附加值
     */

    public void show(String title, String message, String downloadKey, int notification, int type) {
        // Null or empty keys are ignored, so nothing is built or posted for them.
        if (TextUtils.isEmpty(downloadKey)) {
            return;
        }
        int notificationId = stringToId(downloadKey);
        // Type 3 builds from the existing builder, so it requires an earlier call with another
        // type. Type 2 also replaces remoteViews, which other types leave in place.
        if (type == 2) {
            builder = createProgressBuilder(context, notificationId, title, message, downloadKey, smallIconRes, notification);
        } else if (type == 3) {
            // 沿用当前的 builder
        } else {
            builder = createNormalBuilder(context, notificationId, title, message, downloadKey, smallIconRes, notification);
        }
        this.notification = builder.build();
        // Cancelling first removes any notification already posted under this id, including one
        // from a different key whose hash collides. It also drops that id from the map before the
        // id is stored again for this key.
        cancelById(notificationId);
        notificationIds.put(downloadKey, String.valueOf(notificationId));
        notificationManager.notify(notificationId, this.notification);
    }

    /**
     * 通过字符串字节的哈希值获得通知 ID。
     *
     * @param key 数据
     * @return 通知 ID
     */
    public final int stringToId(String key) {
        // Masking with ~0L keeps every bit, and the cast keeps the low 32 bits. Because hashBytes
        // stays below 2^28, the id is never negative. The bytes come from the platform default
        // charset.
        return (int) (hashBytes(key.getBytes()) & ~0L);
    }

    /**
     * 计算long类型的hash值
     *
     * @param bytes
     * @return
     */
    public long hashBytes(byte[] bytes) {
        long hash = 0;
        for (int i = 0, len = bytes.length; i < len; ++i) {
            // Each byte shifts the hash four bits left and is then added; for the key "AB" this
            // gives 65, then 65 * 16 + 66 = 1106.
            hash = (hash << 4) + (bytes[i] & 0xff);
            // Bits from 28 upward are shifted down 24, xored back into the low bits and then
            // cleared, so the hash always stays below 2^28.
            long g = hash & ~0xfffffffL;
            if (g != 0) {
                hash ^= g >> 24;
                hash ^= g;
            }
        }
        return hash;
    }

    /**
     * 重新刷新进度
     *
     * @param progress 进度
     * @param key      key
     */
    public void updateProgress(int progress, String key) {
        // Does nothing until a builder exists; both branches edit the shared builder or
        // remoteViews rather than anything tied to the key.
        if (this.notificationManager != null && this.builder != null) {
            // remoteViews is set only by createProgressBuilder and is never cleared, so after any
            // type 2 notification this branch is taken, even for later plain builders.
            if (this.remoteViews != null) {
                remoteViews.setViewVisibility(R.id.notification_progress_bar, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.notification_content, View.GONE);
                // Progress is a value out of a fixed maximum of 100, so callers pass a percentage.
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100, progress, false);
            } else {
                this.builder.setContentText(progress + StringDecoder2.decode(new byte[]{}, 167));
                this.builder.setProgress(100, progress, false);
                // At 100 or more, the percentage text is replaced with a fixed text.
                if (progress >= 100) {
                    this.builder.setContentText(StringDecoder2.decode(new byte[]{}, 216));
                }
            }
            String notificationId = notificationIds.get(key);
            // Keys never shown through show have no id, so the notification is built but not
            // posted.
            if (!TextUtils.isEmpty(notificationId)) {
                this.notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
        }
    }

    /**
     * 获取文件
     *
     * @return 获取文件
     */
    public File getFile(String key) {
        return files.get(key);
    }

    /**
     * 更新下载的文件
     *
     * @param file 文件
     * @param key  key
     */
    public void updateFileProgress(File file, String key) {
        if (this.notificationManager != null && this.builder != null) {
            if (this.remoteViews != null) {
                // Switches the custom layout from the bar back to the text view with a new title,
                // leaving the bar filled.
                remoteViews.setViewVisibility(R.id.notification_progress_bar, View.GONE);
                remoteViews.setTextViewText(R.id.notification_title, StringDecoder.decode(new byte[]{}, 226));
                remoteViews.setViewVisibility(R.id.notification_content, View.VISIBLE);
                remoteViews.setProgressBar(R.id.notification_progress_bar, 100, 100, false);
            } else {
                this.builder.setContentText(StringDecoder.decode(new byte[]{}, 223));
                this.builder.setProgress(100, 100, false);
            }
            // Starts from a fixed default id string, which is used when the key is empty or was
            // never shown.
            String notificationId = StringDecoder.decode(new byte[]{}, 172);
            if (notificationIds != null && !TextUtils.isEmpty(key) && notificationIds.containsKey(key)) {
                notificationId = notificationIds.get(key);
            }
            if (!TextUtils.isEmpty(notificationId)) {
                this.notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }
            // The file is recorded only when a builder exists, so getFile returns null for keys
            // updated before any show call.
            files.put(key, file);
        }
    }


    /**
     * 构建普通下载通知。
     *
     * @param context 上下文
     * @param id      通知 id
     * @param title   通知文件名
     * @param content 通知内容
     * @param url     下载地址
     * @param icon    icon 图标
     * @param pkid    写入 Intent 的附加值
     */
    public final NotificationCompat.Builder createNormalBuilder(Context context, int id, String title, String content, String url, int icon, int pkid) {
        // Tapping the notification broadcasts to FileActionReceiver with pkid, the notification id
        // and the download key as extras.
        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 61));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 167), pkid);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 42), id);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 127), url);
        // Using the notification id as the request code keeps a separate PendingIntent per id;
        // FLAG_UPDATE_CURRENT replaces the extras of one already made for the same id.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Creates one channel per notification id, named after the title, at minimum
            // importance with sound and vibration turned off; its id matches the builder's channel
            // id below.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        // Ongoing keeps the notification from being swiped away, while auto-cancel removes it when
        // the user taps it.
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }

    /**
     * 构建下载进度显示
     *
     * @param context 上下文
     * @param id      通知 id
     * @param title   通知文件名
     * @param content 通知内容
     * @param url     下载地址
     * @param icon    icon 图标
     * @param pkid    写入 Intent 的附加值
     */
    public final NotificationCompat.Builder createProgressBuilder(Context context, int id, String title, String content, String url, int icon, int pkid) {
        // Side effect: the layout is stored in the shared remoteViews field, which switches
        // updateProgress and updateFileProgress to editing this layout.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
        remoteViews.setImageViewResource(R.id.notification_icon, icon);
        remoteViews.setTextViewText(R.id.notification_title, title);
        remoteViews.setTextViewText(R.id.notification_content, content);
        Intent intent = new Intent(context, FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 100));
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 124), pkid);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 250), id);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 194), url);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(content);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(id))
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(id))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon))
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(this.remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }

    /**
     * 根据key删除通知
     *
     * @param key 文件地址
     */
    public void cancel(String key) {
        // Removes the key's file record even when no notification id was stored for it.
        if (this.notificationManager != null) {
            String notificationId = notificationIds.get(key);
            if (!TextUtils.isEmpty(notificationId)) {
                this.notificationManager.cancel(Integer.parseInt(notificationId));
                notificationIds.remove(key);
            }
            files.remove(key);
        }
    }

    /**
     * 根据 ID 删除
     *
     * @param notificationId 通知 ID
     */
    public void cancelById(int notificationId) {
        if (this.notificationManager != null) {
            this.notificationManager.cancel(notificationId);
            // Removes the first entry whose value is this id, whatever its key, so a colliding key
            // loses its mapping too.
            notificationIds.values().remove(String.valueOf(notificationId));
        }
    }


}

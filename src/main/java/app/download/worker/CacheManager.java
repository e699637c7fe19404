/*
 * Schedules file downloads as WorkManager jobs and routes their progress events back to per-job
 * observers. A caller builds a Task and passes it to schedule, which records the task's per-URL
 * flags and hands it to enqueue. enqueue derives a target file and a numeric work id from the URL,
 * then queues a DownloadWorker request whose unique name and tag are both that id. tasksById and
 * observers are keyed by the work id and the two flag maps by URL; cancel and cancelById clear
 * them. EventBus delivers each DownloadEvent on the main thread to onMessageEvent, which finds the
 * observer by work id.
 */
package app.download.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.device.LogUtils;
import app.device.PrefsStore;
import app.notification.NotificationHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheManager {
    /**
     * Created lazily by getInstance and kept for the life of the process, along with the first
     * Context passed in.
     */
    public static CacheManager instance;
    public Context appContext;
    /**
     * Maps each work id to the Task last enqueued under it; cancel scans its values to turn a URL
     * back into an id.
     */
    public HashMap<Long, Task> tasksById;
    /**
     * Filled by schedule and removed by cancel; this class never reads it for any decision.
     */
    public HashMap<String, Boolean> keepOnCancelFlags;
    /**
     * cancel reads this flag to decide whether NotificationHelper is told to cancel that URL.
     */
    public HashMap<String, Boolean> requireNetworkFlags;
    /**
     * At most one observer per work id, set by addObserver and read by onMessageEvent.
     */
    public HashMap<Long, Observer> observers;

    /**
     * Returns 0 for a null task without touching any map. Otherwise the flags are stored by URL
     * before enqueue, so cancel(url) can find them later, and a missing task id is replaced by the
     * current time in milliseconds.
     */
    public long schedule(Task task) {
        long workId = 0L;
        if (task != null) {
            String url = Task.getUrl(task);
            this.keepOnCancelFlags.put(url, Task.isKeepOnCancel(task));
            this.requireNetworkFlags.put(url, Task.isRequireNetwork(task));
            if (TextUtils.isEmpty(Task.getTaskId(task))) {
                task.setTaskId(String.valueOf(System.currentTimeMillis()));
            }
            workId = this.enqueue(task);
        }
        return workId;
    }

    /**
     * Returns the work id, which callers pass to addObserver and cancelById.
     */
    public final long enqueue(Task task) {
        String taskId = Task.getTaskId(task);
        String group = Task.getGroup(task);
        String url = Task.getUrl(task);
        String fileName = "";
        // The file name is what follows the last decoded separator, taken only when the URL
        // contains the first decoded marker; otherwise it stays empty.
        if (url.indexOf(StringDecoder.decode(new byte[]{}, 90)) != -1) {
            String separator = StringDecoder2.decode(new byte[]{}, 179);
            fileName = url.substring(url.lastIndexOf(separator) + separator.length());
        }
        // replaceAll treats its first argument as a regular expression, so every match is removed,
        // not just a literal substring.
        if (fileName.contains(StringDecoder.decode(new byte[]{}, 216))) {
            fileName = fileName.replaceAll(StringDecoder.decode(new byte[]{}, 3), "");
        }
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 172) + fileName);

        File fileDir;
        // A non-empty group is used as the parent directory path; an empty one puts the file under
        // getCacheRoot.
        if (!TextUtils.isEmpty(group)) {
            fileDir = new File(group, fileName);
        } else {
            fileDir = new File(getCacheRoot(appContext), fileName);
        }
        // The target path's directories are created before the work is queued.
        if (!fileDir.getParentFile().exists()) {
            fileDir.getParentFile().mkdirs();
        }

        // Work id derived from a hash of the URL
        long taskIdLong = (int) (~0L & NotificationHelper.getInstance(appContext).hashBytes(url.getBytes()));

        // The id keeps the low 32 bits of the hash, sign-extended; a hash of 4294967301 (2^32 + 5)
        // gives 5. The same URL always yields the same id, so the older job is cancelled and its
        // observer dropped before the new task takes its place in tasksById.
        if (tasksById.containsKey(Long.valueOf(taskIdLong))) {
            cancelById(taskIdLong);
        }
        tasksById.put(Long.valueOf(taskIdLong), task);

        // Everything the worker receives comes through this bundle: URL, target path, work id,
        // flags, priority, retry count, task id and extra.
        Data inputData = new Data.Builder()
                .putString(StringDecoder.decode(new byte[]{}, 251), url)
                .putString(StringDecoder2.decode(new byte[]{}, 1), fileDir.getPath())
                .putLong(StringDecoder2.decode(new byte[]{}, 4), taskIdLong)
                .putBoolean(StringDecoder2.decode(new byte[]{}, 125), Task.isRequireNetwork(task))
                .putInt(StringDecoder2.decode(new byte[]{}, 228), Task.getPriority(task))
                .putInt(StringDecoder.decode(new byte[]{}, 111), Task.getMaxRetries(task))
                .putBoolean(StringDecoder2.decode(new byte[]{}, 122), Task.isKeepOnCancel(task))
                .putString(StringDecoder2.decode(new byte[]{}, 151), taskId)
                .putString(StringDecoder2.decode(new byte[]{}, 49), Task.getExtra(task))
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(taskIdLong))
                .setInputData(inputData)
                .build();

        // With KEEP, an unfinished job under the same unique name would cause this request to be
        // ignored, which is why the earlier job is cancelled first. The tag equals the name, so
        // cancelById and cancel can reach it.
        WorkManager.getInstance(appContext).enqueueUniqueWork(String.valueOf(taskIdLong), ExistingWorkPolicy.KEEP, workRequest);

        // Stores the latest work id as a string in PrefsStore.
        PrefsStore.putString2(
                StringDecoder.decode(new byte[]{}, 0),
                StringDecoder2.decode(new byte[]{}, 0),
                String.valueOf(taskIdLong));
        return taskIdLong;
    }


    public final String getCacheRoot(Context context) {
        StringBuilder cacheRootBuilder = new StringBuilder();

        // Attempt to get the external cache directory of the app
        File externalCacheDir = context.getExternalCacheDir();


        // Uses the external cache directory when getExternalCacheDir returns non-null, otherwise
        // the internal cache directory.
        String cacheBasePath = (externalCacheDir != null)
                ? externalCacheDir.getPath()
                : context.getCacheDir().getPath();


        // The decoded suffix is appended directly, with no separator added here.
        cacheRootBuilder
                .append(cacheBasePath)
                .append(StringDecoder2.decode(new byte[]{}, 132));

        return cacheRootBuilder.toString();
    }

    public CacheManager(Context context) {
        this.appContext = context;
        this.tasksById = new HashMap<>();
        this.keepOnCancelFlags = new HashMap<>();
        this.requireNetworkFlags = new HashMap<>();
        this.observers = new HashMap<>();

        // This registration is what lets onMessageEvent receive DownloadEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Later calls return the same instance and ignore their context argument.
     */
    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }


    /**
     * A second observer for the same id replaces the first.
     */
    public void addObserver(long workId, Observer observer) {
        observers.put(workId, observer);
    }

    public void cancel(String url) {
        try {

            // If no stored task has this URL, taskId stays 0, and tag "0" is what gets cancelled.
            long taskId = 0;
            if (tasksById != null) {
                // The first matching entry wins; tasks with an empty URL are skipped.
                for (Long key : tasksById.keySet()) {
                    String taskUrl = Task.getUrl(tasksById.get(key));
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        taskId = key;
                        break;
                    }
                }
            }

            // NotificationHelper is told only when the URL was scheduled with requireNetwork true;
            // a missing flag counts as false.
            if (requireNetworkFlags != null
                    && requireNetworkFlags.containsKey(url)
                    && requireNetworkFlags.get(url)
            ) {
                NotificationHelper.getInstance(appContext).cancel(url);
            }

            WorkManager
                    .getInstance(appContext)
                    .cancelAllWorkByTag(String.valueOf(taskId));

            // Removes the observer and task by id, then both flags by URL, so a later schedule of
            // the URL starts with fresh entries.
            if (null != observers && observers.containsKey(taskId)) {
                observers.remove(taskId);
            }

            if (null != tasksById && tasksById.containsKey(taskId)) {
                tasksById.remove(taskId);
            }

            if (null != keepOnCancelFlags && keepOnCancelFlags.containsKey(url)) {
                keepOnCancelFlags.remove(url);
            }

            if (null != requireNetworkFlags && requireNetworkFlags.containsKey(url)) {
                requireNetworkFlags.remove(url);
            }
        } catch (IllegalArgumentException ex) {
            // ignored
        }
    }

    /**
     * Unlike cancel, this leaves tasksById and the flag maps untouched; enqueue overwrites the
     * tasksById entry right after calling it.
     */
    public final void cancelById(long id) {
        WorkManager.getInstance(appContext).cancelAllWorkByTag(String.valueOf(id));
        if (null != observers && observers.containsKey(id)) {
            observers.remove(id);
        }
    }


    /**
     * Runs on the main thread; null events and events whose work id has no observer are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DownloadEvent event) {
        if (null != event) {
            Observer observer = observers.get(event.getWorkId());
            if (null != observer) {
                observer.onMessage(event);
            }
        }
    }

    public interface Observer {
        void onMessage(DownloadEvent event);
    }

    /**
     * Setters return this so calls can be chained; the static getters read fields of the task
     * passed in.
     */
    public static class Task {

        public String taskId;
        public String url;
        /**
         * By default there is no group, which means the cache root; priority and maxRetries start
         * at 1.
         */
        public String group = "";

        public int priority = 1;
        public int maxRetries = 1;
        public boolean requireNetwork;
        public boolean keepOnCancel;
        public String extra = "";

        public Task(String url) {
            this.url = url;
        }

        public Task setRequireNetwork(boolean flag) {
            this.requireNetwork = flag;
            return this;
        }

        public Task setKeepOnCancel(boolean flag) {
            this.keepOnCancel = flag;
            return this;
        }


        public Task setTaskId(String id) {
            this.taskId = id;
            return this;
        }

        public Task setExtra(String ext) {
            this.extra = ext;
            return this;
        }

        public Task setMaxRetries(int max) {
            this.maxRetries = max;
            return this;
        }

        public Task setPriority(int pri) {
            this.priority = pri;
            return this;
        }

        public static String getUrl(Task task) {
            return task.url;
        }

        public static int getPriority(Task task) {
            return task.priority;
        }

        public static boolean isKeepOnCancel(Task task) {
            return task.keepOnCancel;
        }

        public static int getMaxRetries(Task task) {
            return task.maxRetries;
        }

        public static String getGroup(Task task) {
            return task.group;
        }

        public static String getTaskId(Task task) {
            return task.taskId;
        }

        public static boolean isRequireNetwork(Task task) {
            return task.requireNetwork;
        }

        public static String getExtra(Task task) {
            return task.extra;
        }
    }

}

package app.download.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.core2.AdSdkManager;
import app.notification.NotificationHelper;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.google.common.util.concurrent.ListenableFuture;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    @Test
    public void aScheduledDownloadRunsInTheDownloadWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.sharedInstance().applicationOnCreate(app);
        ArrayDeque<Runnable> queue = new ArrayDeque<>();
        Executor queued = queue::add;
        Configuration config = new Configuration.Builder().setExecutor(queued).setTaskExecutor(queued).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(queued), true));

        CacheManager manager = CacheManager.getInstance(app);
        long workId = manager.schedule(new CacheManager.Task("http://127.0.0.1:1/game.apk"));
        drain(queue);
        ListenableFuture<List<WorkInfo>> infos = WorkManager.getInstance(app).getWorkInfosByTag(String.valueOf(workId));
        drain(queue);

        // The worker's input keys are hidden strings, empty here, so the URL doesn't reach it and it fails.
        assertEquals(1, infos.get().size());
        assertEquals(WorkInfo.State.FAILED, infos.get().get(0).getState());
        assertTrue(infos.get().get(0).getTags().contains(DownloadWorker.class.getName()));
    }

    private static void drain(ArrayDeque<Runnable> queue) {
        while (!queue.isEmpty()) {
            queue.poll().run();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cancelRemovesTheShownDownloadNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        // the helper looks its manager up under a hidden service name
        helper.notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        helper.show("game.apk", "https://updates.invalid/game.apk", "https://updates.invalid/game.apk", 1, 2);
        assertEquals(1, Shadows.shadowOf(helper.notificationManager).size());
        helper.cancel("https://updates.invalid/game.apk");
        assertEquals(0, Shadows.shadowOf(helper.notificationManager).size());
    }
}

package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core2.AdSdkManager;
import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.config2.SymmetricCipher;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.model.EventBundle;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.storage2.EventStore;
import com.xiaomi.onetrack.storage2.UploadManager;
import com.xiaomi.onetrack.util.ConfigHelper;
import com.xiaomi.onetrack.util.PrivacyState;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event tracking library, as far as its jobs run with the hidden strings empty (README "Hidden strings"). */
@RunWith(RobolectricTestRunner.class)
public class OneTrackTest {
  @Before
  public void startApp() {
    AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
  }

  @Test
  public void anEventCarriesItsTrackingUrlsAsRows() throws Exception {
    // the hidden keys are all "": the extra object and its URL list stand under ""
    EventBundle bundle = new EventBundle("app", "click", "ads",
        "{\"\":{\"\":[\"https://t.example/a\",\"https://t.example/b\"]}}");
    List<EventRecord> rows = bundle.getRecords();
    assertEquals(2, rows.size());
    assertEquals("https://t.example/a", rows.get(0).getEventName());
    assertEquals("app", rows.get(0).getAppId());
    assertEquals("click", rows.get(0).getChannel());
    assertEquals("ads", rows.get(0).getContent());
    assertTrue(rows.get(0).isValid());

    // an event without the extra object keeps its payload
    EventBundle open = new EventBundle("app", "open", "ads", "{\"level\":3}");
    assertNull(open.getRecords());
    assertEquals(3, open.getPayload().getInt("level"));

    // every field of the built event stands under "", so the last one (manual data collection) is what is left
    JSONObject event = EventPayload.createEvent("open",
        new Configuration("app", "ad-app", "", "", null, false), null, new PrivacyState("agreed"), false, false);
    assertEquals(false, event.get(""));
  }

  @Test
  public void aStoreBroadcastSchedulesTheUploads() throws Exception {
    EventStore.init(RuntimeEnvironment.getApplication());
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(""));
    shadowOf(Looper.getMainLooper()).idle();
    UploadScheduler.SchedulerHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
    for (int i = 0; i < 50 && !handler.hasMessages(0); i++) {
      Thread.sleep(100);
    }
    assertTrue(handler.hasMessages(0));
  }

  @Test
  public void aConfigAnswerHoldsBackTheEventsNextRequest() {
    assertTrue(CloudConfigManager.isRequestAllowed("level_up"));
    List<String> events = new ArrayList<>();
    events.add("level_up");
    CloudConfigManager.parseResponse("{}", events);
    assertFalse(CloudConfigManager.isRequestAllowed("level_up"));
  }

  @Test
  public void retriesWaitTheCloudIntervals() {
    assertEquals(15000, ConfigManager2.getInterval(1));
    com.xiaomi.onetrack.storage.EventStore urls = com.xiaomi.onetrack.storage.EventStore.getInstance();
    long now = System.currentTimeMillis();
    assertTrue(urls.isRetryable(now, now, 0));
    assertFalse(urls.isRetryable(now, now - 500, 1));
    assertTrue(urls.isRetryable(now, now - 20000, 2));
    assertFalse(urls.isRetryable(now, now - 10000000, 4));
  }

  @Test
  public void noBatchLeavesWithoutTheUploadKey() throws Exception {
    MockWebServer server = new MockWebServer();
    server.enqueue(new MockResponse().setBody("{}"));
    server.start();
    try {
      ConfigHelper.getInstance().updateConfig(new JSONObject()
          .put(ConfigHelper.UPLOAD_URL, server.url("/upload").toString())
          .put(ConfigHelper.CONFIG_URL, server.url("/key").toString()));
      assertFalse(ConfigManager2.canUpload());
      assertTrue(UploadManager.getInstance().uploadBatch(2));
      assertEquals(0, server.getRequestCount());
    } finally {
      server.shutdown();
    }
  }

  @Test
  public void aFailedDecryptionAnswersNull() {
    // the cipher's algorithm is a hidden string, so decryption fails
    assertNull(SymmetricCipher.decryptFromBase64("AAAA", "key"));
    assertNull(SymmetricCipher.decryptHex("00", "key"));
  }
}

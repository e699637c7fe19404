package app.database;

import static org.junit.Assert.assertEquals;

import app.core2.AdSdkManager;
import app.device.KvStore;
import app.net.ConfigManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    @Test
    public void aBatchIsSentCompressedToTheReportServer() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        try {
            KvStore.putString(ConfigManager.KEY_SERVER_URL, server.url("/report").toString());
            String batch = "{\"actions\":[{\"event\":\"start\"}]}";
            EventUploader.getInstance().sendBatch(ConfigManager.getInstance().encrypt(batch), new JSONArray());

            RecordedRequest request = server.takeRequest();
            assertEquals("POST", request.getMethod());
            assertEquals(batch, new String(ConfigManager.gunzip(request.getBody().readByteArray())));
            assertEquals(0, EventUploader.getInstance().uploadState);
        } finally {
            server.shutdown();
        }
    }
}

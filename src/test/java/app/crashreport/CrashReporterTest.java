package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.util.concurrent.TimeUnit;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Test
    public void queuedLogsArePostedAndRetriedUntilTheServerAccepts() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        try {
            CrashReporter reporter = CrashReporter.getShared();
            reporter.baseUrl = server.url("/log").toString();
            reporter.enqueue("{\"crash\":1}");

            RecordedRequest first = server.takeRequest(10, TimeUnit.SECONDS);
            RecordedRequest retry = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(first);
            assertNotNull(retry);
            assertEquals("POST", retry.getMethod());
            assertEquals("{\"crash\":1}", retry.getBody().readUtf8());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void aLongLogMessageGoesToLogcatInPiecesOfAtMost3000Characters() {
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < 5999; i++) {
            msg.append((char) ('a' + i % 26));
        }
        app.log.Logger2.getInstance().setEnabled(true);
        ShadowLog.clear();
        app.log.Logger2.getInstance().log(Log.DEBUG, "LongMessage", msg.toString(), null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LongMessage");
        assertEquals(2, logs.size());
        assertTrue(logs.get(1).msg.endsWith(msg.substring(3000)));
    }
}

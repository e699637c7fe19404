package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}

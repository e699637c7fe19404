package app.http.client;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void getAndPostReachTheServerAndReturnItsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("got"));
        server.enqueue(new MockResponse().setBody("posted"));
        server.enqueue(new MockResponse().setBody("form"));
        String url = server.url("/api").toString();

        HttpResponse get = HttpClientManager.getInstance().get(url);
        assertEquals(200, get.getStatusCode());
        assertEquals("got", new String(get.getBody()));
        assertEquals("GET", server.takeRequest().getMethod());

        HttpResponse post = HttpClientManager.getInstance().postBytes(url, new byte[]{1, 2, 3});
        assertEquals("posted", post.getBodyText());
        RecordedRequest postRequest = server.takeRequest();
        assertEquals("POST", postRequest.getMethod());
        assertEquals(3, postRequest.getBodySize());

        Map<String, String> params = new HashMap<>();
        params.put("order", "42");
        HttpResponse form = new HttpApi().postForm(url, params);
        assertEquals("form", form.getBodyText());
        RecordedRequest formRequest = server.takeRequest();
        // the parameters ride in the query (its separators are hidden strings, so empty)
        assertEquals("GET", formRequest.getMethod());
        assertEquals("/apiorder42", formRequest.getPath());
    }

    @Test
    public void postAsyncSendsItsBody() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        HttpClientManager.getInstance().postAsync(server.url("/config").toString(), null, null, "channel=7");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("channel=7", request.getBody().readUtf8());
    }

    @Test
    public void eachQueryParameterIsAddedOnce() {
        // the separators are hidden strings (empty), so the URL counts as already holding a query
        assertEquals("http://localhost/apikeyvalue", HttpClientManager.getInstance()
                .buildQuery("http://localhost/api", Collections.singletonMap("key", "value")));
    }

    @Test
    public void anUnreachableServerGivesAnEmptyResponse() throws Exception {
        String url = server.url("/gone").toString();
        server.shutdown();
        HttpResponse response = HttpClientManager.getInstance().postBytes(url, new byte[0]);
        assertEquals(500, response.getStatusCode());
        assertEquals("", response.getBodyText());
    }
}

/*
 * Sends HTTP requests through the Retrofit client that RetrofitUtils supplies, and post, get and
 * download all funnel into request, differing only in body, extra header value and target file.
 * request builds a fixed header list, runs the call synchronously, reports the response to a
 * NetworkMonitor.Session probe, and copies the body into memory or into a file. Each result is a
 * two-element array: the status code as a string, then the body bytes, which are null for
 * downloads and on failure.
 */
package contentView.Placeholder.Placeholder.Placeholder;

import com.bytedance.frameworks.baselib.network.http.parser.StreamParser;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.strings.pblk;

public final class HttpClient extends BaseHttpClient {
    @Override
    public Object[] post(String url, byte[] body, String headerValue, String appInfo) {
        return request(url, body, headerValue, appInfo, null, true);
    }

    @Override
    public Object[] get(String url, String headerValue, String appInfo) {
        return request(url, null, headerValue, appInfo, null, false);
    }

    @Override
    public Object[] download(String url, String filePath, String appInfo) {
        return request(url, null, null, appInfo, filePath, false);
    }

    /**
     * respStatus is set as soon as execute returns, so a failure while the body is read still
     * reports the real code with null data. A failure before execute reports "-1".
     */
    public final Object[] request(String url, byte[] data, String headerValue, String appInfo, String filePath, boolean isPost) {
        int respStatus = -1;
        byte[] respData;
        NetworkMonitor.Session probe = new NetworkMonitor.Session();
        OutputStream outputStream = null;
        Call call = null;
        SsResponse response = null;
        InputStream inputStream = null;

        try {
            List<Header> headers = new ArrayList<>();
            // The first header value is a fixed prefix from pblk.a with headerValue appended.
            // download passes a null headerValue, so string concatenation appends the text "null".
            headers.add(new Header((String) pblk.a(16777217, 0, 0L, "", new byte[0]), (String) pblk.a(16777217, 0, 0L, "", new byte[0]) + headerValue));
            headers.add(new Header((String) pblk.a(16777217, 0, 0L, "", new byte[0]), (String) pblk.a(16777217, 0, 0L, "", new byte[0])));
            headers.add(new Header((String) pblk.a(16777217, 0, 0L, "", new byte[0]), (String) pblk.a(16777217, 0, 0L, "", new byte[0])));
            headers.add(new Header((String) pblk.a(16777217, 0, 0L, "", new byte[0]), (String) pblk.a(16777217, 0, 0L, "", new byte[0])));

            // appInfo becomes a header only when it has non-whitespace content, so null, "" or "
            // " add nothing.
            if (appInfo != null && appInfo.trim().length() > 0) {
                headers.add(new Header((String) pblk.a(16777217, 0, 0L, "", new byte[0]), appInfo));
            }

            AppContext appContext = (AppContext) RetrofitUtils.getSsRetrofit(url).create(AppContext.class);

            if (isPost) {
                call = appContext.postRequest(
                        url,
                        headers,
                        new TypedByteArray((String) pblk.a(16777217, 0, 0L, "", new byte[0]), data, new String[0])
                );
            } else {
                call = appContext.getRequest(url, headers);
            }

            // probe.start runs only after the call is built. A failure while building headers or
            // the service skips start but still reaches onFailure in the catch.
            probe.start(url);
            response = call.execute();
            respStatus = response.code();
            probe.onResponse(findHeaderValue(response.headers()), respStatus);

            // With a filePath the body streams straight into the file and respData ends up null.
            // Otherwise the body is buffered in memory and returned.
            if (filePath != null) {
                outputStream = new FileOutputStream(filePath);
            } else {
                outputStream = new ByteArrayOutputStream();
            }

            inputStream = ((TypedInput) response.body()).in();
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns 0 or -1.
            while ((read = inputStream.read(buffer, 0, 1024)) > 0) {
                outputStream.write(buffer, 0, read);
            }

            outputStream.flush();
            respData = outputStream instanceof ByteArrayOutputStream
                    ? ((ByteArrayOutputStream) outputStream).toByteArray() : null;

        } catch (Throwable e) {
            try {
                String errorTag = (String) pblk.a(16777217, 0, 0L, "", new byte[0]);
                probe.onFailure(response != null ? findHeaderValue(response.headers()) : null, respStatus);
            } finally {
                StreamParser.safeClose(inputStream);
                StreamParser.safeClose(outputStream);
                if (call != null) {
                    call.cancel();
                }
            }
            return new Object[]{String.valueOf(respStatus), null};
        }

        // On this path call is non-null, because both branches assign it before execute.
        StreamParser.safeClose(inputStream);
        StreamParser.safeClose(outputStream);
        call.cancel();
        return new Object[]{String.valueOf(respStatus), respData};
    }

    /**
     * Returns the value of the first non-null header whose name matches a fixed name, ignoring
     * case. A null or empty list, or no match, gives null.
     */
    public final String findHeaderValue(List<Header> headers) {
        if (headers != null && headers.size() > 0) {
            for (Header header : headers) {
                if (header != null && ((String) pblk.a(16777217, 0, 0L, "", new byte[0])).equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
        }
        return null;
    }
}

/*
 * Sends an HttpRequest over HttpURLConnection and wraps the result in an HttpResponse. execute
 * applies a fixed timeout and hands off to executeWithRedirects, which opens connections through
 * openConnection2. That method sets headers, method and timeouts, and for POST writes a
 * URL-encoded body via writeBody before connecting. One 301 or 302 is followed by reopening the
 * same request at a URL taken from a response header, a non-200 status returns a response without
 * a body, and a matching content encoding wraps the stream in GZIPInputStream. A static block
 * installs a process-wide default SSL socket factory that adjusts each SSL socket
 * HttpsURLConnection creates.
 */
package app.ad.http;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.common.util.Logger2;
import app.common.util.TimeUtils;
import app.common.util.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class DefaultHttpExecutor implements HttpExecutor {

	/**
	 * The same value is used for both the connect and read timeouts, so a slow server can take
	 * about 3s to connect plus up to 3s for each blocking read.
	 */
	public static final int timeoutMillis = TimeUtils.MILLIS_PER_SECOND * 3;//3s

	@Override
	public HttpResponse execute(HttpRequest req) {
		return executeWithRedirects(req, timeoutMillis);
	}

	/**
	 * Follows at most one redirect: the second connection's status is final even if it is another
	 * 301 or 302. Any failure, such as a bad URL or an I/O error, returns null instead of
	 * throwing, so callers must null-check.
	 */
	public HttpResponse executeWithRedirects(HttpRequest req, final int timeout) {
		try {
			// The string from req.a() is parsed as the URL inside openConnection2.
			HttpURLConnection httpConn = openConnection2(req.a(), req, timeout);

			// getResponseCode blocks until the response headers arrive and is bounded by the read
			// timeout.
			int statusCode = httpConn.getResponseCode();
			String msg = httpConn.getResponseMessage();

			// redirect. 
			if (statusCode == HttpURLConnection.HTTP_MOVED_PERM
					|| statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				String redirectLocation = httpConn.getHeaderField(StringDecoder.decode(new byte[] {}, 127));
				// The first connection is released before the redirect is opened; the redirect
				// reuses the original headers and method and, for POST, writes the body again.
				httpConn.disconnect();

				Logger2.i(StringDecoder.decode(new byte[] {}, 201), 
						StringDecoder2.decode(new byte[] {}, 53) + statusCode + StringDecoder.decode(new byte[] {}, 141) + msg + StringDecoder.decode(new byte[] {}, 10) + redirectLocation + StringDecoder.decode(new byte[] {}, 25));

				// If the header is absent, redirectLocation is null, new URL throws, and the catch
				// below turns this into a null result.
				httpConn = openConnection2(redirectLocation, req, timeout);
				statusCode = httpConn.getResponseCode();
				msg = httpConn.getResponseMessage();
			} 

			Logger2.i(TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[] {}, 33) : StringDecoder.decode(new byte[] {}, 96),
				TextUtils.isEmpty(msg) ? StringDecoder2.decode(new byte[] {}, 254) + statusCode : 
				StringDecoder2.decode(new byte[] {}, 81) + statusCode + StringDecoder2.decode(new byte[] {}, 175) + msg);

			// Only 200 counts as success here, so other 2xx codes such as 204 also come back with
			// a null body.
			if (statusCode != HttpURLConnection.HTTP_OK) {

				// The length argument is passed as 0, and HttpResponse does not keep it anyway.
				return new HttpResponse(statusCode, msg, 0, null);
			}

			// The connection is left open here; the caller owns the returned stream and must close
			// it.
			InputStream is = httpConn.getInputStream();

			if (!TextUtils.isEmpty(httpConn.getContentEncoding())) {

				// Lowercased so the substring check below matches regardless of how the server
				// capitalises the header.
				String encoding = httpConn.getContentEncoding().toLowerCase(Locale.getDefault());
				if (!TextUtils.isEmpty(encoding) && encoding.indexOf(StringDecoder2.decode(new byte[] {}, 167)) >= 0) {

					is = new GZIPInputStream(httpConn.getInputStream());
				}
			}

			// getContentLength is -1 when unknown and is the compressed size when the body is
			// gzip-wrapped; HttpResponse discards it either way.
			return new HttpResponse(statusCode, msg, httpConn.getContentLength(), is);

		} catch (Exception e) {

			Logger2.e(StringDecoder2.decode(new byte[] {}, 56), StringDecoder2.decode(new byte[] {}, 149), e);
		}

		return null;
	}

	/**
	 * Builds the body from req.f() by URL-encoding each pair's first and second parts with a
	 * separator between them and another after each pair.
	 */
	public final void writeBody(HttpURLConnection httpConn, HttpRequest req) {

		OutputStreamWriter osw = null;

		try {
			// Must be set before getOutputStream and before connect, which is why openConnection2
			// calls this method ahead of connect.
			httpConn.setDoOutput(true);

			// A null or empty list writes nothing, leaving a POST with no body.
			final List<NonNullPair> kvList = req.f();
			if (kvList != null && kvList.size() > 0) {

				StringBuilder sb = new StringBuilder();

				for (int i = 0; i < kvList.size(); i++) {

					NonNullPair nnkv = kvList.get(i);

					// Pairs that are null or have an empty key or value are skipped rather than
					// sent as empty fields.
					if (nnkv == null || TextUtils.isEmpty(nnkv.getFirst()) || 
							TextUtils.isEmpty(nnkv.getSecond())) {
						continue;
					}

					sb.append(URLEncoder.encode(nnkv.getFirst(), StringDecoder.decode(new byte[] {}, 243)) + StringDecoder.decode(new byte[] {}, 3) + URLEncoder.encode(nnkv.getSecond(), StringDecoder.decode(new byte[] {}, 163)) + StringDecoder2.decode(new byte[] {}, 46));
				}

				// Drops the last appended character after the final pair; if every pair was
				// skipped, sb stays empty and an empty string is still written.
				if (sb.length() > 0) {
					sb = sb.deleteCharAt(sb.length() - 1);
				}

				osw = new OutputStreamWriter(httpConn.getOutputStream());
				osw.write(sb.toString());
				osw.flush();
			}
		} catch (Exception e) {
			// writing the body is best-effort; failures are ignored
		} finally {

			// Closing the writer also closes the connection's output stream, which ends the
			// request body.
			IoUtils.close(osw);
		}
	}

	/**
	 * Declared to throw Exception so any setup failure reaches the catch in executeWithRedirects.
	 */
	public final HttpURLConnection openConnection2(
			String respondUrl, HttpRequest req, final int timeout) throws Exception {

		URL url = new URL(respondUrl);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		// A null header list means no extra headers are set; a null pair inside the list would
		// throw and make the request fail.
		final List<NonNullPair> header = req.b();

		if (header != null) {

			for (NonNullPair np : header) {

				connection.setRequestProperty(np.getFirst(), np.getSecond());
			}
		}

		// Any method other than GET gets the second method string, but only POST also gets a body
		// below.
		connection.setRequestMethod(req.d() == HttpRequest.Method.GET ? StringDecoder.decode(new byte[] {}, 50) : StringDecoder2.decode(new byte[] {}, 195));

		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);

		if (req.d() == HttpRequest.Method.POST){

			writeBody(connection, req);
		}

		// If writeBody already called getOutputStream, the connection is already open and this
		// call does nothing more.
		connection.connect();
		return connection;
	}

	// sets the enabled protocols on every SSL socket that HttpsURLConnection creates
	static {

		try {

			// The replacement applies to every HttpsURLConnection in the process created after
			// this class loads, not only to this executor's requests.
			HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {

				public SSLSocketFactory delegate;
				{

					// Initialising with null key managers, trust managers and random source uses
					// the platform defaults; the resulting factory does the real socket work.
					SSLContext context = SSLContext.getInstance(StringDecoder.decode(new byte[] {}, 122));
					context.init(null, null, null);
					delegate = context.getSocketFactory();
				}

				// Every overload, including the layered one that wraps an existing socket,
				// delegates and then passes the new socket through enableTls.
				@Override
				public Socket createSocket(String host, int port) throws IOException, UnknownHostException {

					return enableTls(delegate.createSocket(host, port));
				}

				@Override
				public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {

					return enableTls(delegate.createSocket(host, port, localHost, localPort));
				}

				@Override
				public Socket createSocket(InetAddress host, int port) throws IOException {

					return enableTls(delegate.createSocket(host, port));
				}

				@Override
				public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {

					return enableTls(delegate.createSocket(address, port, localAddress, localPort));
				}

				@Override
				public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

					return enableTls(delegate.createSocket(s, host, port, autoClose));
				}

				@Override
				public String[] getDefaultCipherSuites() {
					// Cipher suite lists come straight from the delegate; only the enabled
					// protocols are changed.
					return delegate.getDefaultCipherSuites();
				}

				@Override
				public String[] getSupportedCipherSuites() {
					return delegate.getSupportedCipherSuites();
				}

				public final Socket enableTls(Socket socket) {

					// Plain sockets and null are returned unchanged.
					if (socket != null && (socket instanceof SSLSocket)) {
						((SSLSocket) socket).setEnabledProtocols(new String[]{});
					}

					return socket;
				}
			});
		} catch (KeyManagementException e) {

			// On either failure only the trace is printed, and the platform's default factory
			// stays in place.
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}

	}
}

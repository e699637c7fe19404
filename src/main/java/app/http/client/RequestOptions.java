/*
 * Default client settings: three timeouts that HttpClientManager reads as seconds, plus a header
 * map that keeps insertion order.
 */
package app.http.client;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestOptions {
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int  writeTimeout = 60;
    public Map<String,String>  headers = new LinkedHashMap<>();
    @Override
    public String toString() {
        // Builds a one-line summary from decoded labels and all four fields.
        return StringDecoder2.decode(new byte[]{},232) + connectTimeout +
                StringDecoder2.decode(new byte[]{},126) + headers +
                StringDecoder.decode(new byte[]{},48) + readTimeout +
                StringDecoder.decode(new byte[]{},192) + writeTimeout +
                '}';
    }
}

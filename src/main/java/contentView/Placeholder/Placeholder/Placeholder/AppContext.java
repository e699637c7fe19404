package contentView.Placeholder.Placeholder.Placeholder;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;

import java.util.List;

/** The HTTP API that HttpClient has ttnet make: a POST with a body and a GET, each to a full URL with headers. */
public interface AppContext {
    Call postRequest(String url, List<Header> headers, TypedByteArray body);

    Call getRequest(String url, List<Header> headers);
}

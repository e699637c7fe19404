package contentView.Placeholder.Placeholder.Placeholder;

/** An HTTP client for the security module; each answer is {status code as text, body bytes or null}. */
public abstract class BaseHttpClient {
    public abstract Object[] post(String url, byte[] body, String headerValue, String appInfo);

    public abstract Object[] get(String url, String headerValue, String appInfo);

    public abstract Object[] download(String url, String filePath, String appInfo);
}

package app.cache;

public interface PathResolver {

    String resolveUrl(String url);

    boolean isAvailable(String realPath, boolean network);
    String buildFileName(String url);
}

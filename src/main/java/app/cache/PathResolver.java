/*
 * Maps URLs to resolved strings and file names; finishWrite takes a commit flag.
 */
package app.cache;

public interface PathResolver {

    String resolveUrl(String url);

    boolean finishWrite(String url, boolean commit);
    String buildFileName(String url);
}

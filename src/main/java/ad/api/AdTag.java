/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package ad.api;

public interface AdTag {
}

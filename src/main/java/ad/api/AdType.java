/*
 * Lists the ad kinds passed to AdManager2 methods, plus All.
 */
package ad.api;

public enum AdType {
    Banner,
    Inter,
    Video,
    Native,
    All
}

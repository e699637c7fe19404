/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package ad.manager;

public interface Placeholder {
}

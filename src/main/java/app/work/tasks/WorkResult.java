/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.work.tasks;

public interface WorkResult {
}

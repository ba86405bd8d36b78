/*
 * Declares a generic interface over a type R that has no members of its own.
 */
package unnamed;

public interface Callback2<R> {
}

/*
 * Generic two-argument function that returns a value of type R.
 */
package unnamed;

public interface BinaryFunction<P1, P2, R> extends Callback2<R> {

  R invoke(P1 p1, P2 p2);
}

/*
 * Marker interface that types a ten-parameter function as a Callback2 producing R.
 */
package unnamed;

public interface Function10<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, R> extends Callback2<R> {}

/*
 * A sequence of items that can also return the sub-sequence for a page position.
 */
package unnamed;

import kotlin.sequences.Sequence;

public interface WalletPageSource<T> extends Sequence<T> {
    Sequence<T> pageAt(int position);
}

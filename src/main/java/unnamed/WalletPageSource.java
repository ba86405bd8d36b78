package unnamed;

/**
 * A PageSource that can also return the PageSource for a position.
 */
public interface WalletPageSource<T> extends PageSource<T> {
    PageSource<T> pageAt(int position);
}

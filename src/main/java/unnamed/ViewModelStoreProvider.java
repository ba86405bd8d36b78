package unnamed;

/**
 * Provides a {@link androidx.lifecycle.ViewModelStore}.
 */
public interface ViewModelStoreProvider {

    /**
     * Has a single abstract method, so a lambda or method reference can implement it.
     */
    androidx.lifecycle.ViewModelStore getViewModelStore();
}

package unnamed;

/**
 * Runs only on the first access of the lazy value. super(0) gives the arity of this no-argument
 * function.
 */
final class SavedStateHandlesVmInitializer extends Lambda<ItemsViewModel> implements Function0<ItemsViewModel> {
    final ViewModelStoreProvider viewModelStoreOwner;

    SavedStateHandlesVmInitializer(ViewModelStoreProvider viewModelStoreOwner) {
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    public final ItemsViewModel invoke() {
        return ItemsViewModels.forOwner(this.viewModelStoreOwner);
    }
}

/*
 * Creates the ItemsViewModel stored under a fixed key in the owner's ViewModelStore using
 * NewInstanceFactory, or fetches it if present. SavedStateHandlesSaver wraps it in a Kotlin lazy,
 * so it runs at most once per saver.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SavedStateHandlesVmInitializer extends Lambda<ItemsViewModel> implements Function0<ItemsViewModel> {
    final ViewModelStoreProvider viewModelStoreOwner;

    SavedStateHandlesVmInitializer(ViewModelStoreProvider viewModelStoreOwner) {
        super(0);
        this.viewModelStoreOwner = viewModelStoreOwner;
    }

    @Override
    public final ItemsViewModel invoke() {
        return new ViewModelProvider(this.viewModelStoreOwner.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get("androidx.lifecycle.internal.SavedStateHandlesVM", ItemsViewModel.class);
    }
}

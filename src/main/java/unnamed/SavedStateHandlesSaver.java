/*
 * Saves and restores bundles for the items held in an ItemsViewModel, through a SavedStateRegistry
 * under one fixed key. restoreState pulls the registry's bundle once and keeps it.
 * consumeRestoredState hands out one item's sub-bundle and removes it. saveState writes back any
 * unconsumed entries plus every item's current non-empty state, and the view model is created
 * lazily on first use.
 */
package unnamed;

import android.os.Bundle;

import java.util.Iterator;
import java.util.Map.Entry;
import androidx.savedstate.SavedStateRegistry;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateHandlesSaver implements SavedStateRegistry.SavedStateProvider {
    private final SavedStateRegistry savedStateRegistry;
    private final Lazy handlesVmLazy;
    private Bundle restoredState;
    private boolean restored;

    public SavedStateHandlesSaver(SavedStateRegistry savedStateRegistry, ViewModelStoreProvider viewModelStoreOwner) {
        Intrinsics.checkNotNullParameter(savedStateRegistry, "savedStateRegistry");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        this.savedStateRegistry = savedStateRegistry;
        this.handlesVmLazy = LazyKt.lazy(new SavedStateHandlesVmInitializer(viewModelStoreOwner));
    }

    @Override
    public Bundle saveState() {
        Bundle savedState = new Bundle();
        if (restoredState != null) {
            savedState.putAll(restoredState);
        }

        // Item bundles overwrite unconsumed restored entries with the same key. An item whose
        // provider returns Bundle.EMPTY writes nothing of its own.
        Iterator iterator = getHandlesVm().getItems().entrySet().iterator();

        while (iterator.hasNext()) {
            Entry value = (Entry) iterator.next();
            String key = (String) value.getKey();
            Bundle savedState2 = ((ItemState) value.getValue()).getSavedStateProvider().saveState();
            if (!Intrinsics.areEqual(savedState2, Bundle.EMPTY)) {
                savedState.putBundle(key, savedState2);
            }
        }

        // Clearing the flag lets the next restoreState pull from the registry again.
        restored = false;
        return savedState;
    }

    public final Bundle consumeRestoredState(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        restoreState();
        // Returns null when nothing was restored or the key is absent. Once the last key is taken,
        // the stored bundle is dropped.
        Bundle savedState = restoredState != null ? restoredState.getBundle(key) : null;
        if (restoredState != null) {
            restoredState.remove(key);
        }

        boolean empty = (restoredState != null && restoredState.isEmpty());
        if (empty) {
            restoredState = null;
        }

        return savedState;
    }

    public final void restoreState() {
        if (!restored) {
            restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider");
            restored = true;
            // Forces the lazy view model to be created during restore.
            getHandlesVm();
        }
    }

    private final ItemsViewModel getHandlesVm() {
        return (ItemsViewModel) handlesVmLazy.getValue();
    }
}

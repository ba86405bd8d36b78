package unnamed;

import androidx.savedstate.SavedStateRegistry;

/**
 * State of one saved-state handle, saved through its provider (lifecycle 2.3.1's SavedStateHandle
 * keeps savedStateProvider() package-private).
 */
public interface ItemState {
    SavedStateRegistry.SavedStateProvider getSavedStateProvider();
}

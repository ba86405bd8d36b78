package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * A List of callbacks.
 */
final class CallbackList {
    private final ArrayList<Action> callbacks = new ArrayList<>();

    /**
     * Invokes all callbacks, from the last to the first.
     */
    public final void invokeAll() {
        // Runs by index from the end, so the most recently added callback runs first.
        for (int index = CollectionsKt.getLastIndex(callbacks); -1 < index; --index) {
            this.callbacks.get(index).invoke();
        }

    }

}

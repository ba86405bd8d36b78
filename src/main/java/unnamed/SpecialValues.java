/*
 * Holds two kotlinx coroutines Symbol markers, each created once in a static field, so every
 * getter call returns the same instance.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlinx.coroutines.internal.Symbol;

public final class SpecialValues {
    private static final Symbol removedTaskSymbol = new Symbol("REMOVED_TASK");
    private static final Symbol closedEmptySymbol = new Symbol("CLOSED_EMPTY");

    @NonNull
    public static final Symbol getClosedEmpty() {
        return closedEmptySymbol;
    }

    @NonNull
    public static final Symbol getRemovedTask() {
        return removedTaskSymbol;
    }
}

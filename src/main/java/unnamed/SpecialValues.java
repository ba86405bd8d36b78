package unnamed;

import androidx.annotation.NonNull;

public final class SpecialValues {
    /**
     * Each getter always returns the same instance, so these markers can be compared with ==.
     */
    private static final NamedSymbol removedTaskSymbol = new NamedSymbol("REMOVED_TASK");
    private static final NamedSymbol closedEmptySymbol = new NamedSymbol("CLOSED_EMPTY");

    @NonNull
    public static final NamedSymbol getClosedEmpty() {
        return closedEmptySymbol;
    }

    @NonNull
    public static final NamedSymbol getRemovedTask() {
        return removedTaskSymbol;
    }
}

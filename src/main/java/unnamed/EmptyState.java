package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

/**
 * State without a parent that only records whether it is active.
 */
final class EmptyState implements Incomplete {
    private final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Always null, because this state never has a parent.
     */
    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        // An inactive state prints as "New".
        return "Empty{" + (isActive() ? "Active" : "New") + '}';
    }
}

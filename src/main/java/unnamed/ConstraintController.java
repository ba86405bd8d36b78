package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

/**
 * Base of a constraint check over the values of one tracker (WorkManager 2.8's public shape; in
 * work-runtime 2.7.1 these members are package-private).
 */
public abstract class ConstraintController<T> {
    protected final ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    // Whether the work's constraints include the one this controller checks.
    public abstract boolean hasConstraint(WorkSpec workSpec);

    // Whether the tracked value keeps such work from running.
    public abstract boolean isConstrained(T value);
}

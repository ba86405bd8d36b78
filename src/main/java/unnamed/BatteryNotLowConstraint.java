/*
 * Gates work on battery level: a work item is affected only if its constraints require a battery
 * that is not low, and it counts as constrained whenever the tracked value is false.
 */
package unnamed;

import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class BatteryNotLowConstraint extends ConstraintController<Boolean> {
    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresBatteryNotLow();
    }

    @Override
    public boolean isConstrained(Boolean bool) {
        return invert(bool.booleanValue());
    }

    public boolean invert(boolean z) {
        return !z;
    }

    public BatteryNotLowConstraint(ConstraintTracker<Boolean> tracker) {
        super(tracker);
    }
}

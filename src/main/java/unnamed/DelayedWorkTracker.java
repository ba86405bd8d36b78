/*
 * Holds work back until its next run time, then passes it to the greedy scheduler. schedule posts
 * a runnable through the RunnableScheduler with a delay of the next run time minus now. The map
 * keeps one pending runnable per work id, so a repeated schedule or a cancel can withdraw it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final GreedyScheduler workScheduler;
    private final RunnableScheduler alarmScheduler;
    private final Map<String, Runnable> runnables;

    public DelayedWorkTracker(GreedyScheduler workScheduler, RunnableScheduler alarmScheduler) {
        this.workScheduler = workScheduler;
        this.alarmScheduler = alarmScheduler;
        this.runnables = new HashMap();
    }

    public void schedule(final WorkSpec workSpec) {
        // Replace any run still pending for the same work
        Runnable previous = this.runnables.remove(workSpec.id);
        if (previous != null) {
            this.alarmScheduler.cancel(previous);
        }
        Runnable r = new Runnable() {
            public void run() {
                Logger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + workSpec.id);
                DelayedWorkTracker.this.workScheduler.schedule(workSpec);
            }
        };
        // The entry is not removed when the runnable runs; only a later schedule or cancel for the
        // same id removes it.
        this.runnables.put(workSpec.id, r);
        // For example, a next run at now plus 5000 ms gives a 5000 ms delay; a run time already
        // past gives a negative delay, which is passed on unchanged.
        long delay = workSpec.calculateNextRunTime() - System.currentTimeMillis();
        this.alarmScheduler.scheduleWithDelay(delay, r);
    }

    /**
     * An id with nothing pending is ignored.
     */
    public void cancel(String workSpecId) {
        Runnable remove = this.runnables.remove(workSpecId);
        if (remove != null) {
            this.alarmScheduler.cancel(remove);
        }
    }
}

/*
 * On start, the executor runs a task that, inside the synchronization guard's critical section,
 * loads each active transport context from the event store and passes it to the work scheduler
 * with the value 1.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public class TaskDispatcher {

    private final Executor executor;
    private final SynchronizationGuard taskQueue;
    private final EventStore itemSource;
    private final WorkScheduler itemHandler;

    TaskDispatcher(
            final Executor executor,
            final EventStore itemSource,
            final WorkScheduler itemHandler,
            final SynchronizationGuard taskQueue) {
        this.executor = executor;
        this.itemSource = itemSource;
        this.itemHandler = itemHandler;
        this.taskQueue = taskQueue;
    }

    /**
     * Returns null only because the critical section expects a block that yields a value.
     */
    private Object processItems() {
        // Items are handled in the order loadActiveContexts returns them. An exception from schedule stops
        // the rest of the batch.
        for (final TransportContext item : itemSource.loadActiveContexts()) {
            itemHandler.schedule(item, 1);
        }
        return null;
    }

    private void scheduleProcessing() {
        // Loading and scheduling happen together under the guard, so no other guarded work
        // interleaves with them.
        taskQueue.runCriticalSection(() -> processItems());
    }

    public void start() {
        // Returns at once; the work runs whenever the executor gets to it.
        executor.execute(() -> scheduleProcessing());
    }
}

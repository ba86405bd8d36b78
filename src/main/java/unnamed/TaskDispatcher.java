package unnamed;

import java.util.concurrent.Executor;

/**
 * Work runs two hops away from the caller: the executor runs the scheduling step, and the queue
 * runs the processing.
 */
public class TaskDispatcher {

    private final Executor executor;
    private final TaskQueue taskQueue;
    private final ItemStore itemSource;
    private final ItemProcessor itemHandler;

    TaskDispatcher(
            final Executor executor,
            final ItemStore itemSource,
            final ItemProcessor itemHandler,
            final TaskQueue taskQueue) {
        this.executor = executor;
        this.itemSource = itemSource;
        this.itemHandler = itemHandler;
        this.taskQueue = taskQueue;
    }

    private Object processItems() {
        // Items are handled in the order loadItems returns them. An exception from process stops
        // the rest of the batch.
        for (final WorkItem item : itemSource.loadItems()) {
            itemHandler.process(item, 1);
        }
        // Returns null because the task has no result of its own.
        return null;
    }

    private void scheduleProcessing() {
        taskQueue.submit(() -> processItems());
    }

    public void start() {
        // Returns at once; loading and processing happen later, off the caller's thread.
        executor.execute(() -> scheduleProcessing());
    }
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Each get() builds a new TaskDispatcher, so no instance is shared between callers.
 */
public final class BackendRuntimeFactory implements ValueFactory<TaskDispatcher> {
    private final ValueProvider<Executor> executorProvider;
    private final ValueProvider<TaskLock> lockProvider;
    private final ValueProvider<TaskScheduler> schedulerProvider;
    private final ValueProvider<TaskStore> storeProvider;

    public BackendRuntimeFactory(ValueProvider<Executor> executorProvider, ValueProvider<TaskStore> storeProvider, ValueProvider<TaskScheduler> schedulerProvider, ValueProvider<TaskLock> lockProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.lockProvider = lockProvider;
    }

    /**
     * The parameter order is executor, store, scheduler, lock, as in newInstance.
     */
    public static BackendRuntimeFactory create(ValueProvider<Executor> executorProvider, ValueProvider<TaskStore> storeProvider, ValueProvider<TaskScheduler> schedulerProvider, ValueProvider<TaskLock> lockProvider) {
        return new BackendRuntimeFactory(executorProvider, storeProvider, schedulerProvider, lockProvider);
    }

    public static TaskDispatcher newInstance(Executor executor, TaskStore store, TaskScheduler scheduler, TaskLock lock) {
        return new TaskDispatcher(executor, store, scheduler, lock);
    }

    @Override
    public TaskDispatcher get() {
        // All four providers are queried again on every call, so each dispatcher gets whatever the
        // providers currently return.
        return newInstance(this.executorProvider.get(), this.storeProvider.get(), this.schedulerProvider.get(), this.lockProvider.get());
    }
}

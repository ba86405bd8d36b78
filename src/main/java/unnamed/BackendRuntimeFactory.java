/*
 * Builds TaskDispatcher instances as a Dagger Factory for dependency injection. The four providers
 * are held from construction. Each get call asks every provider for a current value and passes the
 * four values to newInstance, so every call yields a new dispatcher. The static create and
 * newInstance helpers let callers build the factory, or a dispatcher, without going through get.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import javax.inject.Provider;

public final class BackendRuntimeFactory implements Factory<TaskDispatcher> {
    private final Provider<Executor> executorProvider;
    private final Provider<SynchronizationGuard> lockProvider;
    private final Provider<WorkScheduler> schedulerProvider;
    private final Provider<EventStore> storeProvider;

    /**
     * Parameters arrive in executor, store, scheduler, lock order, which differs from the field
     * declaration order; both static helpers take them in this same order.
     */
    public BackendRuntimeFactory(Provider<Executor> executorProvider, Provider<EventStore> storeProvider, Provider<WorkScheduler> schedulerProvider, Provider<SynchronizationGuard> lockProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.lockProvider = lockProvider;
    }

    public static BackendRuntimeFactory create(Provider<Executor> executorProvider, Provider<EventStore> storeProvider, Provider<WorkScheduler> schedulerProvider, Provider<SynchronizationGuard> lockProvider) {
        return new BackendRuntimeFactory(executorProvider, storeProvider, schedulerProvider, lockProvider);
    }

    public static TaskDispatcher newInstance(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard lock) {
        return new TaskDispatcher(executor, store, scheduler, lock);
    }

    @Override
    public TaskDispatcher get() {
        // No value is cached, so scoping or reuse depends only on what the providers themselves
        // return.
        return newInstance(this.executorProvider.get(), this.storeProvider.get(), this.schedulerProvider.get(), this.lockProvider.get());
    }
}

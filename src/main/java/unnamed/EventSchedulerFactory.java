/*
 * Builds a DefaultScheduler from five providers: an executor, a backend registry, a work
 * scheduler, an event store and a synchronization guard. ComponentImpl creates it through create,
 * passes the same store provider for both the event store and the guard, and hands it to the
 * TransportRuntime factory as the scheduler provider. newInstance builds a scheduler directly from
 * ready values, using the same argument order.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import javax.inject.Provider;

public final class EventSchedulerFactory implements Factory<DefaultScheduler> {
  /**
   * The providers are stored unresolved; nothing is fetched from them until get runs.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<BackendRegistry> configProvider;

  private final Provider<WorkScheduler> simWorkerProvider;

  private final Provider<EventStore> dispatcherProvider;

  private final Provider<SynchronizationGuard> guardProvider;

  public EventSchedulerFactory(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> configProvider,
      Provider<WorkScheduler> simWorkerProvider,
      Provider<EventStore> dispatcherProvider,
      Provider<SynchronizationGuard> guardProvider) {
    this.executorProvider = executorProvider;
    this.configProvider = configProvider;
    this.simWorkerProvider = simWorkerProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.guardProvider = guardProvider;
  }

  /**
   * No caching here. Each call resolves all five providers and returns a new DefaultScheduler.
   */
  @Override
  public DefaultScheduler get() {
    return newInstance(
        executorProvider.get(),
        configProvider.get(),
        simWorkerProvider.get(),
        dispatcherProvider.get(),
        guardProvider.get());
  }

  /**
   * Does the same as the constructor; ComponentImpl uses this form.
   */
  public static EventSchedulerFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendRegistry> configProvider,
      Provider<WorkScheduler> simWorkerProvider,
      Provider<EventStore> dispatcherProvider,
      Provider<SynchronizationGuard> guardProvider) {
    return new EventSchedulerFactory(
        executorProvider, configProvider, simWorkerProvider, dispatcherProvider, guardProvider);
  }

  /**
   * The arguments go to DefaultScheduler in exactly this order, which get also follows.
   */
  public static DefaultScheduler newInstance(
      Executor executor,
      BackendRegistry config,
      WorkScheduler simWorker,
      EventStore dispatcher,
      SynchronizationGuard guard) {
    return new DefaultScheduler(executor, config, simWorker, dispatcher, guard);
  }
}

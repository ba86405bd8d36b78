/*
 * Builds and holds the object graph for the Android data transport runtime, which ends in one
 * TransportRuntime. Its inputs are a context given to the builder, clocks, an executor, a
 * SQLite-backed event store, a work scheduler, an uploader and a scheduler. initialize wires every
 * provider once, in dependency order, and the two getters take their instances from those
 * providers. A provider wrapped by DoubleCheck.provider creates its object on the first get and
 * returns that same object afterwards, while an unwrapped one builds a new object on each get.
 * Instances come only through builder(), which requires a non-null Context.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.ExecutionModule_ExecutorFactory;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.TransportRuntime_Factory;
import com.google.android.datatransport.runtime.backends.MetadataBackendRegistry_Factory;
import com.google.android.datatransport.runtime.dagger.internal.DoubleCheck;
import com.google.android.datatransport.runtime.dagger.internal.InstanceFactory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.SchedulingConfigModule_ConfigFactory;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_PackageNameFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_StoreConfigFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;
import javax.inject.Provider;

/**
 * The constructor is private, so Builder is the only way to create this class, and initialize sets
 * every provider field before any getter can run.
 */
final class ComponentImpl extends RuntimeComponent {
  private ComponentImpl(
      Context contextParam) {

    initialize(contextParam);

  }
  private Provider<Executor> executorProvider;

  private Provider<Context> contextProvider;

  private Provider schedulerProvider;

  private Provider<SchedulerConfig> preferencesProvider;

  private Provider clockProvider;

  private Provider<WorkScheduler> networkProvider;

  private Provider<SQLiteEventStore> storageProvider;

  private Provider loggerProvider;

  private Provider<String> tokenProvider;

  private Provider<Uploader> sessionProvider;

  private Provider<TaskDispatcher> cacheProvider;

  private Provider<DefaultScheduler> repositoryProvider;

  private Provider<TransportRuntime> routerProvider;

  /**
   * Each factory keeps the provider references it is given, so every provider must be assigned
   * before the line that passes it on; moving a line above its inputs would hand the factory a
   * null provider.
   */
  private void initialize(Context contextParam) {
    // Cached, so the scheduler, the uploader and the backend runtime all share one executor.
    this.executorProvider = DoubleCheck.provider(ExecutionModule_ExecutorFactory.create());

    this.contextProvider = InstanceFactory.create(contextParam);

    this.schedulerProvider =
        ProviderFactory.create(
            contextProvider,
            TimeModule_EventClockFactory.create(),
            TimeModule_UptimeClockFactory.create());

    // Raw cast: ProviderFactory makes the library's CreationContextFactory, which is not public.
    this.loggerProvider = DoubleCheck.provider(MetadataBackendRegistry_Factory.create(contextProvider, (Provider) schedulerProvider));

    // Not cached, but only storageProvider below consumes it, and that provider is cached, so the
    // schema manager is built once, when the store is first created.
    this.clockProvider = SchemaManager_Factory.create(contextProvider, NonNullStringProvider.getInstance(), EventStoreModule_SchemaVersionFactory.create());

    this.tokenProvider = DoubleCheck.provider(EventStoreModule_PackageNameFactory.create(contextProvider));

    // Cached, so getDispatcher and every consumer below receive the same SQLiteEventStore.
    this.storageProvider =
        DoubleCheck.provider(SQLiteEventStore_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), EventStoreModule_StoreConfigFactory.create(), clockProvider, tokenProvider));

    this.preferencesProvider = SchedulingConfigModule_ConfigFactory.create(TimeModule_EventClockFactory.create());

    this.networkProvider =
        SchedulingModule_WorkSchedulerFactory.create(
            contextProvider,
            (Provider) storageProvider,
            (SchedulingConfigModule_ConfigFactory) preferencesProvider,
            TimeModule_UptimeClockFactory.create());

    // The same store provider fills both the event store slot and the synchronization guard slot
    // of EventSchedulerFactory, so one SQLiteEventStore plays both roles.
    this.repositoryProvider =
        EventSchedulerFactory.create(
            executorProvider,
            loggerProvider,
            networkProvider,
            (Provider) storageProvider,
            (Provider) storageProvider);

    // storageProvider is passed for four of the uploader's inputs, so all four resolve to the one
    // cached store.
    this.sessionProvider =
        Uploader_Factory.create(
            contextProvider,
            loggerProvider,
            (Provider) storageProvider,
            networkProvider,
            executorProvider,
            (Provider) storageProvider,
            TimeModule_EventClockFactory.create(),
            TimeModule_UptimeClockFactory.create(),
                (Provider) storageProvider);

    this.cacheProvider =
        BackendRuntimeFactory.create(
            executorProvider,
            (Provider) storageProvider,
            networkProvider,
            (Provider) storageProvider);

    // Cached, so repositoryProvider, sessionProvider and cacheProvider, which are not cached
    // themselves, are resolved only once, when the runtime is first requested.
    this.routerProvider =
        DoubleCheck.provider(TransportRuntime_Factory.create(TimeModule_EventClockFactory.create(), TimeModule_UptimeClockFactory.create(), (Provider) repositoryProvider, sessionProvider, (Provider) cacheProvider));
  }

  @Override
  EventStore getDispatcher() {
    // Returns the same instance on every call, and the scheduler and uploader share it.
    return storageProvider.get();
  }

  @Override
  TransportRuntime getRouter() {
    return routerProvider.get();
  }

  /**
   * Collects the one required input; build may be called only after setContext.
   */
  private static final class Builder implements RuntimeComponent.ComponentBuilder {
    private Context fieldContext;

    @Override
    public RuntimeComponent build() {
      // Throws IllegalStateException if setContext was never called.
      Preconditions.checkBuilderRequirement(fieldContext, Context.class);
      return new ComponentImpl(fieldContext);
    }

    @Override
    public Builder setContext(Context context) {
      // A null context fails here with a NullPointerException, so build never receives a null that
      // was passed in.
      this.fieldContext = Preconditions.checkNotNull(context);
      return this;
    }
  }

  /**
   * Entry point: callers chain setContext and then build.
   */
  public static RuntimeComponent.ComponentBuilder builder() {
    return new Builder();
  }
}

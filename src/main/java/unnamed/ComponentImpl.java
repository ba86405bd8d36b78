package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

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

  private Provider<EventStoreImpl> storageProvider;

  private Provider loggerProvider;

  private Provider<String> tokenProvider;

  private Provider<Uploader> sessionProvider;

  private Provider<TaskDispatcher> cacheProvider;

  private Provider<EventScheduler> repositoryProvider;

  private Provider<Router> routerProvider;

  /**
   * Order matters. Each factory captures the provider fields at creation, so a dependency must be
   * assigned before anything that uses it.
   */
  private void initialize(Context contextParam) {
    this.executorProvider = CachingProvider.wrap(ExecutorFactory.create());

    this.contextProvider = InstanceFactory.create(contextParam);

    this.schedulerProvider =
        ProviderFactory.create(
            contextProvider,
            EventClockFactory.create(),
            UptimeClockFactory.create());

    // The raw cast needs schedulerProvider to be a ProviderFactory, which ProviderFactory.create
    // returns.
    this.loggerProvider = CachingProvider.wrap(BackendRegistryFactory.create(contextProvider, (ProviderFactory) schedulerProvider));

    this.clockProvider = SchemaFactory.create(contextProvider, NonNullStringProvider.getInstance(), DbNameFactory.create());

    this.tokenProvider = CachingProvider.wrap(PackageNameFactory.create(contextProvider));

    // This single store is passed below under several provider types through raw casts. It must
    // implement each type the consumers expect, or get() fails with ClassCastException.
    this.storageProvider =
        CachingProvider.wrap(EventStoreFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), StoreConfigFactory.create(), clockProvider, tokenProvider));

    this.preferencesProvider = SchedulerConfigFactory.create(EventClockFactory.create());

    this.networkProvider =
        WorkSchedulerFactory.create(
            contextProvider,
            (Provider) storageProvider,
            (SchedulerConfigFactory) preferencesProvider,
            UptimeClockFactory.create());

    // Not wrapped. EventSchedulerFactory.get() builds a new EventScheduler on every call.
    this.repositoryProvider =
        EventSchedulerFactory.create(
            executorProvider,
            loggerProvider,
            networkProvider,
            (Provider) storageProvider,
            (Provider) storageProvider);

    this.sessionProvider =
        UploaderFactory.create(
            contextProvider,
            loggerProvider,
            (Provider) storageProvider,
            networkProvider,
            executorProvider,
            (Provider) storageProvider,
            EventClockFactory.create(),
            UptimeClockFactory.create(),
                (Provider) storageProvider);

    this.cacheProvider =
        BackendRuntimeFactory.create(
            executorProvider,
            (Provider) storageProvider,
            networkProvider,
            (Provider) storageProvider);

    this.routerProvider =
        CachingProvider.wrap(RouterFactory.create(EventClockFactory.create(), UptimeClockFactory.create(), (Provider) repositoryProvider, sessionProvider, cacheProvider));
  }

  @Override
  EventStore getDispatcher() {
    // Returns the store that is also shared with the scheduler, uploader and runtime.
    return storageProvider.get();
  }

  @Override
  Router getRouter() {
    return routerProvider.get();
  }

  private static final class Builder implements RuntimeComponent.ComponentBuilder {
    private Context fieldContext;

    @Override
    public RuntimeComponent build() {
      // setContext must be called before build().
      Checks.checkBuilderRequirement(fieldContext, Context.class);
      return new ComponentImpl(fieldContext);
    }

    @Override
    public Builder setContext(Context context) {
      // Rejects null immediately, not at build time.
      this.fieldContext = Checks.checkNotNull(context);
      return this;
    }
  }

  public static RuntimeComponent.ComponentBuilder builder() {
    return new Builder();
  }
}

package unnamed;

import android.content.Context;

/**
 * Factory that creates a {@link DependentService} from the values of the given providers.
 */
public final class ProviderFactory implements InstanceFactory<DependentService>
{

    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<Dependency> firstDependencyProvider;
    private final InstanceProvider<Dependency> secondDependencyProvider;

    public ProviderFactory(InstanceProvider<Context> contextProvider, InstanceProvider<Dependency> firstDependencyProvider, InstanceProvider<Dependency> secondDependencyProvider)
    {
        this.contextProvider = contextProvider;
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
    }

    /**
     * Same as the constructor; the argument order must match it.
     */
    public static ProviderFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<Dependency> firstDependencyProvider, InstanceProvider<Dependency> secondDependencyProvider)
    {
        return new ProviderFactory(contextProvider, firstDependencyProvider, secondDependencyProvider);
    }

    public static DependentService newInstance(Context context, Dependency firstDependency, Dependency secondDependency)
    {
        return new DependentService(context, firstDependency, secondDependency);
    }

    /**
     * Every call reads each provider and builds a new DependentService.
     */
    @Override
    public DependentService get()
    {
        // Both dependencies have the same type, so swapping their order would still compile but
        // pass them to the wrong parameters.
        return newInstance(contextProvider.get(), firstDependencyProvider.get(), secondDependencyProvider.get());
    }
}

/*
 * Defers building the datatransport library's creation context factory. The constructor and create
 * only store a context provider and two clock providers, and get resolves them and passes them to
 * the library's own newInstance. The static newInstance serves callers that already hold the three
 * values.
 */
package unnamed;

import android.content.Context;
import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

/**
 * Factory that creates the library's CreationContextFactory (typed Object: it is not public)
 * from the values of the given providers.
 */
public final class ProviderFactory implements Factory<Object>
{

    private final Provider<Context> contextProvider;
    private final Provider<Clock> firstDependencyProvider;
    /**
     * The two clocks reach the library in field order, first then second; swapping the providers
     * swaps the clocks it receives.
     */
    private final Provider<Clock> secondDependencyProvider;

    public ProviderFactory(Provider<Context> contextProvider, Provider<Clock> firstDependencyProvider, Provider<Clock> secondDependencyProvider)
    {
        this.contextProvider = contextProvider;
        this.firstDependencyProvider = firstDependencyProvider;
        this.secondDependencyProvider = secondDependencyProvider;
    }

    public static ProviderFactory create(Provider<Context> contextProvider, Provider<Clock> firstDependencyProvider, Provider<Clock> secondDependencyProvider)
    {
        return new ProviderFactory(contextProvider, firstDependencyProvider, secondDependencyProvider);
    }

    /**
     * No provider is involved here, and each call builds a new object from the given values.
     */
    public static Object newInstance(Context context, Clock firstDependency, Clock secondDependency)
    {
        return CreationContextFactory_Factory.newInstance(context, firstDependency, secondDependency);
    }

    /**
     * Every call reads each provider and builds a new CreationContextFactory.
     */
    @Override
    public Object get()
    {
        return newInstance(contextProvider.get(), firstDependencyProvider.get(), secondDependencyProvider.get());
    }
}

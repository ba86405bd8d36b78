/*
 * Factory supplying the event store's database name from EventStoreModule_DbNameFactory.dbName(),
 * checked to be non-null. getInstance returns one shared instance, which the holder class creates
 * lazily on first use. provideString throws if the name is null.
 */
package unnamed;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_DbNameFactory;

public final class NonNullStringProvider implements Factory<String> {

    private static final class Holder {
        private static final NonNullStringProvider INSTANCE = new NonNullStringProvider();
    }

    public static NonNullStringProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static String provideString() {
        return Preconditions.checkNotNull(EventStoreModule_DbNameFactory.dbName(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideString();
    }
}

package unnamed;

import android.content.Context;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

/**
 * The runtime's object graph: its event store and its transport runtime (the library's
 * TransportRuntimeComponent is not public).
 */
abstract class RuntimeComponent {
    abstract EventStore getDispatcher();

    abstract TransportRuntime getRouter();

    interface ComponentBuilder {
        RuntimeComponent build();

        ComponentBuilder setContext(Context context);
    }
}

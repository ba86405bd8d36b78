package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the element as a dispatcher, or null when it is none.
 */
final class DispatcherKeyCast extends Lambda<TaskDispatcher3> implements Function1<CoroutineContext.Element, TaskDispatcher3>{
    public static final DispatcherKeyCast INSTANCE = new DispatcherKeyCast();

    DispatcherKeyCast() {
        // Arity 1: the function takes a single element.
        super(1);
    }

    @Override
    public final TaskDispatcher3 invoke(CoroutineContext.Element element) {
        // Returns null for any other interceptor, so a KEY lookup finds nothing rather than the
        // wrong type.
        return (element instanceof TaskDispatcher3) ? (TaskDispatcher3) element : null;
    }

}

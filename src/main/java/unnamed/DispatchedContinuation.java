package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Resumes the wrapped continuation through the dispatcher, or in place when the dispatcher needs
 * no dispatch for its context.
 */
final class DispatchedContinuation<T> implements Continuation<T> {
    private final TaskDispatcher3 dispatcher;
    private final Continuation<? super T> continuation;

    DispatchedContinuation(TaskDispatcher3 dispatcher, Continuation<? super T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = getContext();
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }

    // Nothing is pooled or held for reuse, so there is nothing to give back.
    void release() {
    }
}

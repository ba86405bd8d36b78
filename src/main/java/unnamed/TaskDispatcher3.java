/*
 * Abstract coroutine dispatcher that sits in a coroutine context under the ContinuationInterceptor
 * key. It wraps each intercepted continuation in a DispatchedContinuation bound to itself, and
 * subclasses decide how a block runs by implementing dispatch.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class TaskDispatcher3 extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    public static final Key KEY = new Key(null);

    public TaskDispatcher3() {
        super(ContinuationInterceptor.Key);
    }

    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }


    /**
     * Rejects an invalid count through checkParallelism before wrapping this dispatcher in a
     * LimitedDispatcher.
     */
    public TaskDispatcher3 limitParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }


    @Override
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new DispatchedContinuation<T>(this, continuation);
    }


    /**
     * The cast holds for continuations created by interceptContinuation above.
     */
    @Override
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
        ((DispatchedContinuation<?>) continuation).release();
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The interceptor defaults handle KEY by casting through DispatcherKeyCast, so a lookup by
        // either ContinuationInterceptor.Key or KEY finds this element.
        return ContinuationInterceptor.DefaultImpls.get(this, key);
    }


    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return ContinuationInterceptor.DefaultImpls.minusKey(this, key);
    }


    @Override
    public String toString() {
        // Gives the simple class name, then '@', then the hex identity address.
        return DebugStringsKt.getClassSimpleName(this) + '@' + DebugStringsKt.getHexAddress(this);
    }

    /**
     * Context key that finds dispatchers among the context's interceptor elements.
     */
    public static final class Key extends AbstractCoroutineContextKey<ContinuationInterceptor, TaskDispatcher3> {
        /**
         * Public form used to build KEY with a null marker; it only delegates to the private
         * constructor.
         */
        public Key(DefaultConstructorMarker marker) {
            this();
        }

        private Key() {
            // Makes KEY a sub-key of the interceptor key, with DispatcherKeyCast returning the
            // element when it is a TaskDispatcher3 and null otherwise.
            super(ContinuationInterceptor.Key, DispatcherKeyCast.INSTANCE);
        }

    }
}

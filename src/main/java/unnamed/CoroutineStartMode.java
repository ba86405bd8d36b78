/*
 * Chooses how a suspending block with a receiver is started. invoke maps each constant to the
 * matching kotlinx start helper. LAZY leaves the block unstarted, so the caller must start it
 * later, and isLazy lets callers check for that case.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

public enum CoroutineStartMode {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    public final <R, T> void invoke(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        switch (this) {
            case DEFAULT:
                // Null is passed as the cancellation callback, so nothing extra runs if the start
                // is cancelled.
                CancellableKt.startCoroutineCancellable(block, receiver, completion, null);
                return;
            case ATOMIC:
                ContinuationKt.startCoroutine(block, receiver, completion);
                return;
            case UNDISPATCHED:
                // Runs the block on the calling thread until its first suspension instead of
                // dispatching it.
                UndispatchedKt.startCoroutineUndispatched(block, receiver, completion);
                return;
            case LAZY:
                // lazy mode does not start the block here
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isLazy() {
        return this == LAZY;
    }
}

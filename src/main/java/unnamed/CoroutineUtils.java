/*
 * Null checks for Kotlin continuations: each method passes its argument to
 * Intrinsics.checkNotNullParameter, which throws on null, and toContinuation then returns the same
 * object through an unchecked cast to Continuation of T.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineUtils {
    public static final <T> Continuation<T> toContinuation(@NonNull Continuation<? super T> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<T>) completion;
    }

    public static final void checkStartFrame(@NonNull Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    public static final void checkEndFrame(@NonNull Continuation<?> frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}

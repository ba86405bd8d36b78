package unnamed;

import androidx.annotation.NonNull;

public final class CoroutineUtils {
    /**
     * The same object is returned with a narrower static type. The cast is unchecked, so the
     * caller must ensure T fits.
     */
    public static final <T> CoroutineFrame<T> toContinuation(@NonNull CoroutineFrame<? super T> completion) {
        NullChecks.checkParameterNotNull(completion, "completion");
        return (CoroutineFrame<T>) completion;
    }

    /**
     * Only rejects null; nothing else about the frame is checked.
     */
    public static final void checkStartFrame(@NonNull CoroutineFrame<?> frame) {
        NullChecks.checkParameterNotNull(frame, "frame");
    }

    public static final void checkEndFrame(@NonNull CoroutineFrame<?> frame) {
        NullChecks.checkParameterNotNull(frame, "frame");
    }
}

package unnamed;

import kotlin.NoWhenBranchMatchedException;

public enum CoroutineStartMode {
    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED;

    /**
     * Starts block with receiver and completion through the launcher for this mode. LAZY returns
     * without starting anything.
     */
    public final <R, T> void invoke(BinaryFunction<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        switch (this) {
            case DEFAULT:
                CancellableLauncher.start(block, receiver, completion, null, 4, null);
                return;
            case ATOMIC:
                AtomicLauncher.start(block, receiver, completion);
                return;
            case UNDISPATCHED:
                UndispatchedLauncher.start(block, receiver, completion);
                return;
            case LAZY:
                // lazy mode does not start the block here
                return;
            default:
                // Reached only if a constant is added without a matching case.
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean isLazy() {
        return this == LAZY;
    }
}

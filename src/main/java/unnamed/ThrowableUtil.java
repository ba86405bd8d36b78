package unnamed;

public final class ThrowableUtil {
    /**
     * Delegates to kotlin.ExceptionsKt, attaching suppressed to exception.
     */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        kotlin.ExceptionsKt.addSuppressed(exception, suppressed);
    }
}

package unnamed;

public final class ThrowableUtil extends ThrowableSupport {
    /**
     * Delegates to ThrowableSupport, attaching suppressed to exception.
     */
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        ThrowableSupport.addSuppressed(exception, suppressed);
    }
}

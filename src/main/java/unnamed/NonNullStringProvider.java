package unnamed;

public final class NonNullStringProvider implements ValueSupplier<String> {

    private static final class Holder {
        private static final NonNullStringProvider INSTANCE = new NonNullStringProvider();
    }

    public static NonNullStringProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static String provideString() {
        return NullChecks.requireNonNull(StringModule.provideString(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideString();
    }
}

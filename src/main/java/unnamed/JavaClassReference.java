package unnamed;

public final class JavaClassReference implements JavaClassContainer {
    private final Class<?> jClass;
    private final String moduleName;

    /**
     * Both arguments are checked for null before they are stored.
     */
    public JavaClassReference(Class<?> jClass, String moduleName) {
        RuntimeChecks.checkNotNullParameter(jClass, "jClass");
        RuntimeChecks.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    /**
     * Equality and hash use only jClass and ignore moduleName, so references to the same class
     * with different modules are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof JavaClassReference
                && RuntimeChecks.areEqual(getJClass(), ((JavaClassReference) other).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override
    public String toString() {
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }
}

/*
 * Wraps a Java Class so it can serve as a Kotlin ClassBasedDeclarationContainer when Kotlin
 * reflection is unavailable. The constructor's Intrinsics checks throw on a null class or module
 * name. getMembers always throws KotlinReflectionNotSupportedError, and toString appends a note
 * that reflection is not available.
 */
package unnamed;

import java.util.Collection;
import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KCallable;

public final class JavaClassReference implements ClassBasedDeclarationContainer {
    private final Class<?> jClass;
    private final String moduleName;

    public JavaClassReference(Class<?> jClass, String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    public Collection<KCallable<?>> getMembers() {
        throw new KotlinReflectionNotSupportedError();
    }

    /**
     * Equality and hashCode use only the wrapped class, so two references to one class with
     * different moduleName values are equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof JavaClassReference
                && Intrinsics.areEqual(getJClass(), ((JavaClassReference) other).getJClass());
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

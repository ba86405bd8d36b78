package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor for Java 9 and later. Access the module system forbids is reported by setAccessible
 * itself (InaccessibleObjectException).
 */
final class ModernReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}

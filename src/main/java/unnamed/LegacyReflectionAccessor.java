package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor for runtimes before Java 9 (Android included), where setAccessible always applies.
 */
final class LegacyReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}

/*
 * Defines a context of typed entries whose lookup each subclass supplies. Entries sit in an
 * insertion-ordered map. EmptyContext is a shared single instance that holds nothing and answers
 * every lookup with null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextBase {
    /**
     * LinkedHashMap keeps entries in the order they were first inserted. The map is created once
     * and handed out directly by getElements, so callers change this same map.
     */
    private final Map<Key<?>, Object> elements = new LinkedHashMap<>();
    public interface Key<T> {
    }

    public abstract <T> T get(Key<T> key);

    public final Map<Key<?>, Object> getElements() {
        return elements;
    }

    public static final class EmptyContext extends ContextBase {
        public static final EmptyContext INSTANCE = new EmptyContext();

        private EmptyContext() {
        }

        @Override
        public <T> T get(Key<T> key) {
            // The key check throws before anything is looked up, so a null key fails instead of
            // returning null.
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }

    }
}

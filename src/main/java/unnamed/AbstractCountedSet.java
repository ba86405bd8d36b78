package unnamed;

import java.util.AbstractSet;
import java.util.Set;

/**
 * size() is final. Subclasses supply the count through computeSize() instead.
 */
public abstract class AbstractCountedSet<E> extends AbstractSet<E> implements Set<E>, MutableSetMarker {

    protected AbstractCountedSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}

/*
 * Set whose size() always returns the subclass's computeSize(). Because size() is final,
 * subclasses supply only computeSize().
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;
import kotlin.jvm.internal.markers.KMutableSet;

public abstract class AbstractCountedSet<E> extends AbstractSet<E> implements Set<E>, KMutableSet {

    protected AbstractCountedSet() {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}

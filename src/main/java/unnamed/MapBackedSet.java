/*
 * Presents the keys of a Kotlin MapBuilder as a mutable Set, forwarding single-element operations,
 * size, emptiness and iteration to the builder. asReadOnlySet freezes the builder with build and
 * hands back the same object, after which the builder's mutability check rejects changes. Bulk
 * operations run that check themselves before deferring to the inherited versions.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class MapBackedSet<E> extends AbstractCountedSet<E> implements Serializable {
    private final MapBuilder<E, ?> backing;

    public MapBackedSet() {
        this(new MapBuilder<E, Object>());
    }

    public MapBackedSet(MapBuilder<E, ?> backing) {
        super();
        Intrinsics.checkNotNullParameter(backing, "backing");
        this.backing = backing;
    }

    @Override
    public boolean add(E element) {
        // addKey returns a negative value when the key is already present, so adding a duplicate
        // leaves the set unchanged and returns false.
        return backing.addKey$kotlin_stdlib(element) >= 0;
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Checked up front so that a frozen set rejects the call even when elements is empty and
        // no element would reach add.
        backing.checkIsMutable$kotlin_stdlib();
        return super.addAll(elements);
    }

    @Override
    public int computeSize() {
        return backing.size();
    }

    /**
     * Returns this rather than a copy, so any earlier reference to the same set is frozen as well.
     */
    public final Set<E> asReadOnlySet() {
        backing.build();
        return this;
    }

    @Override
    public void clear() {
        backing.clear();
    }

    @Override
    public boolean contains(Object element) {
        return backing.containsKey(element);
    }

    @Override
    public boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        return backing.keysIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object element) {
        return backing.removeKey$kotlin_stdlib((E) element);
    }

    @Override
    public boolean removeAll(Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public boolean retainAll(Collection<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }
}

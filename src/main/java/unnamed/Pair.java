/*
 * Immutable holder of two values, each possibly null, with value-based equality, hashing and a
 * parenthesised text form.
 */
package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper class to hold two values.
 */
public final class Pair <A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }

    /**
     * Returns the first value of this pair.
     */
    public final A component1() {
        return first;
    }

    /**
     * Returns the second value of this pair.
     */
    public final B component2() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;

        Pair pair = (Pair) o;

        // Intrinsics.areEqual compares with equals and treats two nulls as equal, so Pair(null, x)
        // equals another Pair(null, x); the instanceof test ignores type arguments.
        if (!Intrinsics.areEqual(this.first, pair.first)) return false;
        if (!Intrinsics.areEqual(this.second, pair.second)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null component contributes 0; with first hashing to 1 and second to 2, the result is 1
        // * 31 + 2 = 33.
        int result = (first != null ? first.hashCode() : 0) * 31;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('(');
        // Pair(1, null) prints as (1, null), since StringBuilder appends a null object as the text
        // null.
        builder.append(this.first);
        builder.append(", ");
        builder.append(this.second);
        builder.append(')');
        return builder.toString();
    }
}

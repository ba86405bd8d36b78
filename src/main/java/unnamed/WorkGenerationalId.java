/*
 * Value identifying a work spec at one generation, where two ids are equal only if both the
 * workSpecId strings and the generation numbers match. The constructor throws on a null
 * workSpecId, which lets hashCode call it without checks. For workSpecId "a" (hash 97) and
 * generation 2, hashCode is 97 * 31 + 2 = 3009.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WorkGenerationalId {

    private final String workSpecId;
    private final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    public final int getGeneration() { return this.generation; }

    public final String getWorkSpecId() { return this.workSpecId; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof WorkGenerationalId)) return false;
        WorkGenerationalId otherId = (WorkGenerationalId) other;
        if (!Intrinsics.areEqual(this.workSpecId, otherId.workSpecId)) return false;
        return this.generation == otherId.generation;
    }

    public int hashCode() {
        return this.workSpecId.hashCode() * 31 + this.generation;
    }

    public String toString() {
        return "WorkGenerationalId(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ")";
    }


}

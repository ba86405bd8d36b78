/*
 * Pairs a name with a work spec id. Both are checked at construction, so passing null throws
 * immediately and the getters never return null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WorkSpecName {
   private final String name;
   private final String workSpecId;

   public WorkSpecName(String name, String workSpecId) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
      this.name = name;
      this.workSpecId = workSpecId;
   }

   public final String getName() {
      return this.name;
   }

   public final String getWorkSpecId() {
      return this.workSpecId;
   }
}

package unnamed;

/**
 * An immutable pair of name and workSpecId. Both are set once in the constructor.
 */
public final class WorkSpecName {
   private final String name;
   private final String workSpecId;

   public WorkSpecName(String name, String workSpecId) {
      o90.f(name, "name");
      o90.f(workSpecId, "workSpecId");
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

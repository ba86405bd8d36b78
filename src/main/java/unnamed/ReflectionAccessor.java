/*
 * Picks one accessor once, in the static initializer: ModernReflectionAccessor on Java major
 * version 9 or later, otherwise LegacyReflectionAccessor. getInstance returns that same object to
 * every caller.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import com.google.gson.internal.JavaVersion;

public abstract class ReflectionAccessor {
   private static final ReflectionAccessor INSTANCE;

   static {
      int version = JavaVersion.getMajorJavaVersion();
      Object accessor;
      if (version >= 9) {
         accessor = new ModernReflectionAccessor();
      } else {
         accessor = new LegacyReflectionAccessor();
      }

      INSTANCE = (ReflectionAccessor)accessor;
   }

   public static ReflectionAccessor getInstance() {
      return INSTANCE;
   }

   public abstract void makeAccessible(AccessibleObject object);
}

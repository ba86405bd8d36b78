package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {
   private static final ReflectionAccessor INSTANCE;

   static {
      int version = AndroidVersion.getMajorVersion();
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

/*
 * Supplies a corner size that stays the same fixed value for any bounds. getCornerSize ignores the
 * rectangle, so a size of 8f gives 8 for every shape. equals and hashCode both depend on that
 * single float, which is set at construction and has no setter.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class AbsoluteCornerSize implements CornerSize {
   private final float size;

   public AbsoluteCornerSize(float size) {
      this.size = size;
   }

   @Override
   public boolean equals(Object object) {
      boolean result = true;
      if(this == object) {
         return true;
      } else if(!(object instanceof AbsoluteCornerSize)) {
         return false;
      } else {
         if(this.size != ((AbsoluteCornerSize)object).size) {
            result = false;
         }

         return result;
      }
   }

   @Override
   public float getCornerSize(RectF bounds) {
      return this.size;
   }

   @Override
   public int hashCode() {
      Object[] values = new Object[]{Float.valueOf(this.size)};
      return Arrays.hashCode(values);
   }
}

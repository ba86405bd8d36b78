package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.PointerIcon;

/**
 * Holds a {@link PointerIcon}, or nothing on platforms without pointer icons.
 */
public final class PointerIconCompat {

  /**
   * Null below API 24.
   */
  private final PointerIcon pointerIcon;

  /**
   * Keeps PointerIcon calls behind SDK checks, so they are reached only on API 24 and higher.
   */
  static class Api24Impl {
    static PointerIcon create(Bitmap bitmap, float hotSpotX, float hotSpotY) {
      return PointerIcon.create(bitmap, hotSpotX, hotSpotY);
    }

    static PointerIcon getSystemIcon(Context context, int type) {
      return PointerIcon.getSystemIcon(context, type);
    }

    static PointerIcon load(Resources resources, int resourceId) {
      return PointerIcon.load(resources, resourceId);
    }
  }

  private PointerIconCompat(PointerIcon pointerIcon) {
    this.pointerIcon = pointerIcon;
  }

  /**
   * Returns the system pointer icon of the given type; below API 24 the holder is empty.
   *
   * @param context     The context.
   * @param pointerType The system pointer icon type.
   * @return The pointer icon holder.
   */
  public static PointerIconCompat fromSystemIcon(Context context, int pointerType) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return new PointerIconCompat(Api24Impl.getSystemIcon(context, pointerType));
    }

    return new PointerIconCompat(null);
  }

  /**
   * Returned as Object, so callers need no PointerIcon type. May be null below API 24.
   */
  public Object getPointerIcon() {
    return pointerIcon;
  }
}

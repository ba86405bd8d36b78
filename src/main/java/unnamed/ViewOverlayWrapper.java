/*
 * Forwards drawable callbacks to the view's overlay: a set drawable is added so it draws above the
 * view's content, and a cleared one is removed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

/**
 * A wrapper around the view overlay API.
 */
class ViewOverlayWrapper implements DrawableCallback {
  private final ViewOverlay overlay;

  ViewOverlayWrapper(View view) {
    overlay = view.getOverlay();
  }

  @Override
  public void onDrawableSet(Drawable drawable) {
    overlay.add(drawable);
  }

  @Override
  public void onDrawableCleared(Drawable drawable) {
    overlay.remove(drawable);
  }
}

/*
 * Listener contract told about a drawable when it is set and when cleared.
 */
package unnamed;

import android.graphics.drawable.Drawable;

interface DrawableCallback {
    
    void onDrawableSet(final Drawable drawable);
    
    
    void onDrawableCleared(final Drawable drawable);
    
    
}

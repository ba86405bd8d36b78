/*
 * Contract for views whose check mark tint list and blending mode can be set from outside.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CheckMarkTintView {
    void setSupportCheckMarkTintMode(PorterDuff.Mode mode);

    void setSupportCheckMarkTintList(ColorStateList tintList);
}

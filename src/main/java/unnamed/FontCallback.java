/*
 * Callback that receives either a loaded typeface with a flag, or a failure code.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onTypefaceLoaded(Typeface typeface, boolean isFont);

    public abstract void onRequestFailed(int errorCode);
}

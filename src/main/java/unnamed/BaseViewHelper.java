package unnamed;

import android.view.View;

/**
 * Reads and writes the alpha a transition animates, with hooks for when a view is attached to or
 * detached from the transition.
 */
abstract class BaseViewHelper {
    public abstract void onAttach(View view);

    public abstract void onDetach(View view);

    public abstract float getAlpha(View view);

    public abstract void setAlpha(View view, float alpha);
}

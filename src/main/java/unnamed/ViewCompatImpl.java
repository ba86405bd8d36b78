package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * View calls of transitions below API 29 (androidx.transition's ViewUtilsBase is not public).
 * Transition alpha falls back to plain alpha where the hidden call is missing.
 */
class ViewCompatImpl {

    // Transition alpha is kept apart from the view's alpha, so there is nothing to save.
    public void saveNonTransitionAlpha(View view) {
    }

    public void restoreNonTransitionAlpha(View view) {
    }

    public float getTransitionAlpha(View view) {
        try {
            return view.getTransitionAlpha();
        } catch (NoSuchMethodError e) {
            return view.getAlpha();
        }
    }

    public void setTransitionAlpha(View view, float alpha) {
        try {
            view.setTransitionAlpha(alpha);
        } catch (NoSuchMethodError e) {
            view.setAlpha(alpha);
        }
    }

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}

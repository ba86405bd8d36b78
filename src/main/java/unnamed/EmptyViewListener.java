package unnamed;

import android.view.View;

public class EmptyViewListener implements ViewActionListener {
    /**
     * Both actions do nothing, and the passed view is ignored.
     */
    @Override
    public void onFirstAction(View view) {
    }

    @Override
    public void onThirdAction(View view) {
    }
}

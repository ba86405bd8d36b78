package unnamed;

import android.view.View;

public class EmptyViewListener implements ViewActionListener {
    /**
     * All three actions do nothing, and the passed view is ignored.
     */
    @Override
    public void onFirstAction(View view) {
    }

    @Override
    public void onSecondAction(View view) {
    }

    @Override
    public void onThirdAction(View view) {
    }
}

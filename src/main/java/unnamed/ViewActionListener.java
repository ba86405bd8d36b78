/*
 * Callback offering three separate actions, each receiving the triggering view.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    void onFirstAction(View v);

    void onSecondAction(View v);

    void onThirdAction(View v);
}

package unnamed;

import android.view.View;

/**
 * An action on one row of a list: the row's view, its position, and whether the action accepts
 * (true) or rejects (false).
 */
public interface ItemActionListener {
    void onItemAction(View view, int position, boolean isChecked);
}

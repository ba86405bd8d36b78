/*
 * Callback for a click on a list item, receiving the item, the clicked view and its position.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(Object obj, View view, int position);
}

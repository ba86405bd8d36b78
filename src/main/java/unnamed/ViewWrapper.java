/*
 * Marker interface with no members, typed by the kind of View involved.
 */
package unnamed;

import android.view.View;

public interface ViewWrapper<T extends View> {}

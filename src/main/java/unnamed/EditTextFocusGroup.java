/*
 * Groups edit fields for focus: the keyboard opens on the first field and hides only when the
 * shared listener finds that no field in the group holds focus. An empty call does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

public final class EditTextFocusGroup<S> {
    public static void setupFocusListeners(EditText... editTextList) {
        if (editTextList.length == 0) return;
        View.OnFocusChangeListener listener = (v, focused) -> {
            for (EditText editText : editTextList) {
                if (editText.hasFocus()) return;
            }
            KeyboardUtils.hideKeyboard(v);
        };
        for (EditText editText : editTextList) {
            editText.setOnFocusChangeListener(listener);
        }
        KeyboardUtils.showKeyboard(editTextList[0]);
    }
}

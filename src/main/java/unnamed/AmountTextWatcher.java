package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field grouped in thousands as it is typed: "1250000" shows as "1,250,000".
 * Readers strip the commas again.
 */
public class AmountTextWatcher implements TextWatcher {
    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = AppState.normalizeDigits(s.toString()).replaceAll("[^0-9]", "");
        String grouped = digits.isEmpty() ? "" : String.format(java.util.Locale.ENGLISH, "%,d", Long.parseLong(digits));
        if (!grouped.equals(s.toString())) {
            // Setting the text calls this watcher again, which then finds nothing to change.
            editText.setText(grouped);
            editText.setSelection(grouped.length());
        }
    }
}

/*
 * Rebuilds an EditText's text from its digits after every edit. The watcher is attached to the
 * same field it writes back to.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Keeps an amount grouped in thousands while it is typed: "1250000" reads "1,250,000". Persian
 * digits become ASCII ones; anything else but digits is dropped.
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        String digits = AppState.extractNumber(AppState.normalizeDigits(text.toString()));
        // BigInteger keeps long inputs such as "12345678901234567890" from overflowing, and an
        // empty digit string gives "", so clearing the field works.
        String grouped = digits.isEmpty() ? "" : String.format(Locale.ENGLISH, "%,d", new BigInteger(digits));
        if (!grouped.equals(text.toString())) {
            // Detaching first stops setText from calling this method again; the equality check
            // above ends the cycle as well.
            editText.removeTextChangedListener(this);
            editText.setText(grouped);
            editText.setSelection(grouped.length());
            editText.addTextChangedListener(this);
        }
    }
}

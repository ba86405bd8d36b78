/*
 * Colors everything after the first space of the text given at inflation with one color resource;
 * text set later is not recolored.
 */
package ir.quatenex.customviews;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;

public class TwoColorTextView extends AppCompatTextView {
    public TwoColorTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        colorSecondWord();
    }

    private void colorSecondWord() {
        Spannable spannable = new SpannableString(getText());
        // The start is the first space's index plus one: for "Hi there" that is 3, so "there" is
        // colored; with no space, indexOf gives -1, the start becomes 0 and the whole text is
        // colored.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), 2131099716)), getText().toString().indexOf(" ") + 1, getText().length(), 33);
        setText(spannable);
    }
}

/*
 * Shows a dialog built from the dialog_choice layout in a transparent, full-width window. Both of
 * its buttons are wired only to close the dialog, so a click on either one does nothing else
 * unless a caller replaces those listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import ir.quatenex.agentdriver.R;

import java.util.Objects;

public class ChoiceDialog extends Dialog {

    private AppCompatButton positiveButton;
    private AppCompatButton negativeButton;

    public ChoiceDialog(Context context) {
        super(context);

        setContentView(R.layout.dialog_choice);

        // requireNonNull throws if the dialog has no window. The window background and, below, the
        // decor view are both made transparent, so only the inflated layout is drawn.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The casts require positiveBtn and negativeBtn in the layout to be AppCompatButton
        // instances; otherwise construction throws ClassCastException.
        positiveButton = (AppCompatButton) findViewById(R.id.positiveBtn);
        negativeButton = (AppCompatButton) findViewById(R.id.negativeBtn);


        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

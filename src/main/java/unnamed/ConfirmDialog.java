/*
 * A dialog with a custom layout whose window has a transparent background and spans the full width
 * with content height. Both its buttons only close it, and it hands no result back to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Objects;

public class ConfirmDialog extends Dialog {

    private AppCompatButton positiveButton;
    private AppCompatButton negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(2131558568);
        Window window = getWindow();
        // Throws NullPointerException if the dialog has no window; the getWindow calls below rely
        // on this check.
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // Set after setContentView so the full width and content height apply to the dialog that
        // was just built.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        positiveButton = findViewById(R.id.positive_button);
        negativeButton = findViewById(R.id.negative_button);

        // Neither listener tells the caller which button was pressed.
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

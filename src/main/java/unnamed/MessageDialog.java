/*
 * Shows a dialog with a title, a message and one button that dismisses it, all laid out from a
 * custom layout whose view ids must exist.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;

public class MessageDialog extends Dialog {

    private Button dismissButton;
    private TextView titleView;
    private TextView messageView;

    public MessageDialog(Context context, String title, String message) {
        super(context);
        setContentView(R.layout.custom_msgbox);
        // Window and decor backgrounds are made transparent so only the layout's own drawing
        // shows; requireNonNull throws here if the dialog has no window, which the later getWindow
        // calls rely on.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dismissButton = findViewById(R.id.buttonDismiss);
        titleView = findViewById(R.id.alertTitle);
        messageView = findViewById(R.id.message);
        titleView.setText(title);
        messageView.setText(message);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

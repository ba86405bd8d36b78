package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Window;

import ir.quatenex.activities.FormAuthActivity;

/**
 * Tells a driver who is not yet authenticated why it matters and leads to the identity form
 * (FormAuthActivity, which loads the driver's data by melliCode). Close dismisses it.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_info);
        findViewById(R.id.infoCloseButton).setOnClickListener(view -> dismiss());
        findViewById(R.id.infoAuthButton).setOnClickListener(view -> {
            dismiss();
            getContext().startActivity(new Intent(getContext(), FormAuthActivity.class)
                    .putExtra("melliCode", AppConfig.melliCode));
        });
    }
}

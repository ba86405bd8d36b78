package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class StartActivityContract extends q2<Intent, ActivityResult> {
    public static final Companion Companion = new Companion(null);

    @Override
    public Intent a(Context context, Intent input) {
        o90.f(context, "context");
        o90.f(input, "input");
        return input;
    }

    @Override
    public ActivityResult c(int resultCode, Intent intent) {
        // Result code and intent are wrapped without inspection.
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        /**
         * Delegates to the private constructor. The marker argument is unused.
         */
        public Companion(do_ marker) {
            this();
        }

        private Companion() {
        }
    }
}

package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;

/** J1, J4: the start from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private StartupActivity launch() {
        Application context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartupActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
    }

    @Test
    public void startButtonOpensLoginWithoutToken() throws Exception {
        StartupActivity activity = launch();
        Button start = activity.findViewById(R.id.btnStart);
        AppRule.idleUntil(start::hasOnClickListeners, 20000);

        // The first start of this version shows the changelog; accepting it stores the version.
        Dialog changelog = ShadowDialog.getLatestDialog();
        changelog.findViewById(R.id.button_accept_changelog).performClick();
        assertEquals(1419, AppConfig.preferences.getInt("APP_VERSION", 0));
        assertEquals(app.server.store.getAsJsonObject("status").get("url").getAsString(), AppConfig.baseUrl);

        start.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledStatusShowsTheServerMessageWithRetryAndExit() throws Exception {
        app.server.store.getAsJsonObject("status").addProperty("enabled", false);
        StartupActivity activity = launch();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.server.store.getAsJsonObject("status").get("message").getAsString(), message.getText().toString());
        assertEquals(activity.getString(R.string.dialog_repeat), ((Button) dialog.findViewById(android.R.id.button1)).getText().toString());
        assertEquals(activity.getString(R.string.exit), ((Button) dialog.findViewById(android.R.id.button2)).getText().toString());
    }
}

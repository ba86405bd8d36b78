/*
 * Launches the entry screen through the launcher intent and checks how it handles the server's
 * status and app-version replies: the changelog dialog, the disabled-service and retry dialogs,
 * forced and optional updates, the restricted-app warning, refreshing or clearing a signed-in
 * driver's session, and sending a stored crash log. Each test sets up its case by editing
 * app.server.store or replacing a handler before launch. It then waits for the start button to get
 * a click listener or for a dialog to show. Several tests put 1419 in APP_VERSION first, which is
 * the value that accepting the changelog stores.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.CrashHandler;
import unnamed.LogStore;
import unnamed.PrefsManager;
import unnamed.UserRepository;

/** The start from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Resolving the launcher intent first makes the test fail if the manifest's launcher entry
     * stops pointing at StartupActivity; the activity is then set up with that same intent.
     */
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
        // Waiting for the start button's listener waits for the startup checks to finish; the
        // forced-update test shows that the listener is withheld while an update is required.
        AppRule.idleUntil(start::hasOnClickListeners, 20000);

        // The first start of this version shows the changelog; accepting it stores the version.
        Dialog changelog = ShadowDialog.getLatestDialog();
        changelog.findViewById(R.id.button_accept_changelog).performClick();
        // Accepting stores version code 1419, and the base URL comes from the url field of the
        // status reply.
        assertEquals(1419, AppConfig.preferences.getInt("APP_VERSION", 0));
        assertEquals(app.server.store.getAsJsonObject("status").get("url").getAsString(), AppConfig.baseUrl);

        start.performClick();
        // Opening login also finishes this activity, so it is no longer in the back stack.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledStatusShowsTheServerMessageWithRetryAndExit() throws Exception {
        // With enabled set to false, the dialog shows the status message, with retry on button1
        // and exit on button2.
        app.server.store.getAsJsonObject("status").addProperty("enabled", false);
        StartupActivity activity = launch();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(app.server.store.getAsJsonObject("status").get("message").getAsString(), message.getText().toString());
        assertEquals(activity.getString(R.string.dialog_repeat), ((Button) dialog.findViewById(android.R.id.button1)).getText().toString());
        assertEquals(activity.getString(R.string.exit), ((Button) dialog.findViewById(android.R.id.button2)).getText().toString());
    }

    @Test
    public void aStatusReplyWithoutTheEnabledFlagOffersTheRetry() throws Exception {
        // An empty object as the Status reply has no enabled flag; it is treated as an error, with
        // the error_repeat text and a retry button.
        app.server.on("Status", c -> new JsonObject());
        StartupActivity activity = launch();
        Dialog dialog = dialogWithMessage(activity.getString(R.string.error_repeat));
        assertEquals(activity.getString(R.string.dialog_repeat), ((Button) dialog.findViewById(android.R.id.button1)).getText().toString());
    }

    // The update check and the crash logs.

    private static final String DRIVER = "09120000001";

    /**
     * Returns the app object in the server store, which holds the minVersion, currentVersion and
     * restricted-app entries that the update tests edit.
     */
    private JsonObject appVersions() {
        return app.server.store.getAsJsonObject("app");
    }

    /** The message of the dialog on top, once one shows it. */
    private static Dialog dialogWithMessage(String message) throws InterruptedException {
        // Each pass allows for no dialog yet, or for a dialog with no standard message view; the
        // wait ends once the top dialog's text equals message, within 20000 ms.
        AppRule.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d == null ? null : d.findViewById(android.R.id.message);
            return text != null && message.equals(text.getText().toString());
        }, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aVersionBelowTheMinimumMustUpdateAndTheAcceptedPackageIsDownloadedAndOpened() throws Exception {
        // A minVersion of 1420 is above the installed 1419, so the update is forced and the start
        // button never gets a listener.
        appVersions().addProperty("minVersion", 1420);
        appVersions().addProperty("currentVersion", 1420);
        StartupActivity activity = launch();
        Dialog forced = dialogWithMessage(activity.getString(R.string.dialog_text_forceUpdate));
        assertFalse(activity.<Button>findViewById(R.id.btnStart).hasOnClickListeners());

        // Accepting on button1 downloads the package to AppConfig.apkPath and starts an install
        // view from the application context, which is why the intent is read from
        // ShadowApplication and not from the activity's shadow.
        forced.findViewById(android.R.id.button1).performClick();
        ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
        AppRule.idleUntil(() -> shadowApp.peekNextStartedActivity() != null, 20000);
        Intent install = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file's bytes must equal the server's driver.apk entry.
        assertEquals(app.server.store.getAsJsonObject("downloads").get("driver.apk").getAsString(),
                new String(Files.readAllBytes(Paths.get(AppConfig.apkPath)), StandardCharsets.UTF_8));
    }

    @Test
    public void anOptionalUpdateMayBeDeclinedAndRestrictedAppsAreWarnedOfBeforeTheStartGoesOn() throws Exception {
        // A currentVersion of 1420 above the stored 1419, with minVersion left unchanged, gives an
        // optional update that leaves the start button live underneath.
        appVersions().addProperty("currentVersion", 1420);
        AppConfig.preferences.edit().putInt("APP_VERSION", 1419).apply();
        // Installing a package under this name makes the startup show the restricted-app warning,
        // which carries the server's restrictedMessage.
        PackageInfo fakeGps = new PackageInfo();
        fakeGps.packageName = "com.lexa.fakegps";
        fakeGps.applicationInfo = new ApplicationInfo();
        fakeGps.applicationInfo.packageName = fakeGps.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fakeGps);
        StartupActivity activity = launch();

        Dialog optional = dialogWithMessage(activity.getString(R.string.dialog_text_optionalUpdate));
        Button start = activity.findViewById(R.id.btnStart);
        assertTrue(start.hasOnClickListeners());
        // button2 declines; the looper is idled so the dismissal is applied before isShowing is
        // checked.
        optional.findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());

        // The warning came first (checkUpdate's MAPP), under the update dialog.
        Dialog warning = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.textView_error_dialogError) != null).findFirst().get();
        // The warning is not the latest dialog because it sits under the update dialog, so it is
        // found among all shown dialogs by its error text view.
        assertEquals(appVersions().get("restrictedMessage").getAsString(),
                ((TextView) warning.findViewById(R.id.textView_error_dialogError)).getText().toString());
        // The warning's uninstall button opens the system's manage-applications settings.
        warning.findViewById(R.id.button_uninstall_dialogError).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Neither dialog blocks the start, so the button still opens login.
        start.performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUpdateReplyWithoutTheRestrictedAppsStillLetsTheStartGoOn() throws Exception {
        AppConfig.preferences.edit().putInt("APP_VERSION", 1419).apply();
        // Without restrictedApps in the reply, the start still goes on to login.
        appVersions().remove("restrictedApps");
        StartupActivity activity = launch();
        Button start = activity.findViewById(R.id.btnStart);
        AppRule.idleUntil(start::hasOnClickListeners, 20000);
        start.performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInDriversRowIsRefreshedAndASessionTakenOverElsewhereIsCleared() throws Exception {
        AppConfig.preferences.edit().putInt("APP_VERSION", 1419).apply();
        // The first launch refreshes the stored user from the server's driver row, so the local
        // address and AppConfig.token match it.
        app.signInDriver(DRIVER);
        JsonObject driver = app.server.store.getAsJsonObject("drivers").getAsJsonObject(DRIVER);
        StartupActivity first = launch();
        AppRule.idleUntil(first.<Button>findViewById(R.id.btnStart)::hasOnClickListeners, 20000);
        assertEquals(driver.get("Address").getAsString(), new UserRepository().getUser().getAddress());
        assertEquals(driver.get("Token").getAsString(), AppConfig.token);

        // Another device logged in with this mobile: the server no longer knows this device's token.
        driver.addProperty("Token", "another-device");
        // With the server's Token changed, the second launch clears the local token and user, so
        // the mobile is null and start leads to login.
        StartupActivity second = launch();
        Button start = second.findViewById(R.id.btnStart);
        AppRule.idleUntil(start::hasOnClickListeners, 20000);
        assertFalse(PrefsManager.getInstance().contains("token"));
        assertNull(new UserRepository().getUser().getMobile());
        start.performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredCrashIsOfferedAtTheNextStartAndSentThenDropped() throws Exception {
        AppConfig.preferences.edit().putInt("APP_VERSION", 1419).apply();
        app.signInDriver(DRIVER);
        // A crash on this phone (CrashHandler before the handler that would end the process).
        Thread.UncaughtExceptionHandler processEnd = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op default handler stands in for the process-ending one that CrashHandler hands
        // over to; the finally block puts the original back even if the call throws.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        try {
            // Calling the handler directly records the exception in LogStore, as a real uncaught
            // crash would.
            new CrashHandler(RuntimeEnvironment.getApplication())
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("salon list broke"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(processEnd);
        }

        launch();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Accepting the offer sends the log, and the wait ends once LogStore is empty.
        offer.findViewById(R.id.button_uninstall_dialogError).performClick();
        AppRule.idleUntil(() -> new LogStore().getLogs().isEmpty(), 20000);

        // Exactly one entry reaches the server, carrying the exception text, app code 1419 and the
        // driver's mobile.
        JsonArray logs = app.server.store.getAsJsonArray("logs");
        assertEquals(1, logs.size());
        JsonObject log = logs.get(0).getAsJsonObject();
        assertTrue(log.get("Log").getAsString().contains("IllegalStateException: salon list broke"));
        assertEquals("1419", log.get("AppCode").getAsString());
        assertEquals(DRIVER, log.get("Mobile").getAsString());
    }
}

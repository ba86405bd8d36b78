/*
 * Runs the app's launcher activity against the rule's server for inspection, checking nothing
 * about its behaviour. It runs the looper for the chosen time. For each listed view id it clicks
 * that view, and after each step it starts every activity the app asked for, the latest becoming
 * the current one. At the end it prints the texts of the current activity and of each showing
 * dialog and saves their windows as PNGs. Native graphics and a Persian 360 by 640 dp
 * configuration make the pictures resemble a phone screen.
 */
package ir.quatenex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, against the stand-in server: mvn test -Dtest=RunApp
 * The launcher activity comes from the manifest. The app runs for -Drun.seconds (default 8) of real time,
 * its clock running ahead; -Drun.tap=idA,idB taps those views in turn, each followed by another run. An
 * activity the app starts is started in turn. Prints the texts on screen and saves a picture of each
 * window in target/run-app/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fa-rIR-w360dp-h640dp-xhdpi")
public class RunApp {

    /**
     * The rule gives each run its own server; its port is printed below so it can be reached while
     * the app runs.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // null here means the manifest declares no MAIN/LAUNCHER activity for the package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        System.out.println("stub server: http://127.0.0.1:" + app.server.port() + " (fixed with -Dstub.port=N)");
        // Long.getLong reads a system property: -Drun.seconds=20 gives 20000 ms, while an absent
        // or non-numeric value gives 8, so 8000 ms.
        long millis = Long.getLong("run.seconds", 8) * 1000;
        Activity activity = start(intent);
        AppRule.idleFor(millis);
        // With run.tap unset, split gives one empty string, so the loop still runs once and only
        // starts what the launcher asked for. For "a,,b" the empty middle entry is skipped.
        for (String tap : System.getProperty("run.tap", "").split(",")) {
            if (!tap.isEmpty()) {
                // An id name the resources do not know finds no view, and this is reported rather
                // than failing the run.
                View view = activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName()));
                System.out.println("tap " + tap + (view == null ? ": no such view" : ""));
                if (view != null) {
                    view.performClick();
                    AppRule.idleFor(millis);
                }
            }
            Intent next;
            // Started activities queue up in the shadow application, and each is taken off once.
            // The last one started becomes the activity that later taps and the final dump refer
            // to.
            while ((next = shadowOf(context).getNextStartedActivity()) != null) {
                // An intent without a component is implicit, such as a view or dial intent meant
                // for another app, so it is only printed.
                if (next.getComponent() == null) {
                    System.out.println("started outside the app: " + next);
                } else {
                    activity = start(next);
                    AppRule.idleFor(millis);
                }
            }
        }
        show(activity);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        System.out.println("start " + intent.getComponent().getClassName());
        // asSubclass fails at once if the component names a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so its views are measured and laid out, which the
        // screenshots depend on.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void show(Activity activity) throws Exception {
        File folder = new File("target/run-app");
        folder.mkdirs();
        // Files of earlier runs are removed, so the folder holds only this run's pictures.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // n numbers the files in the order they are saved: the activity first, then each showing
        // dialog.
        int n = 0;
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        save(activity.getWindow().getDecorView(), new File(folder, (++n) + "-" + activity.getClass().getSimpleName() + ".png"));
        // getShownDialogs also lists dialogs that have since closed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                save(dialog.getWindow().getDecorView(), new File(folder, (++n) + "-dialog.png"));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void save(View root, File file) throws Exception {
        printTexts(root);
        // A window never laid out has zero size and cannot back a bitmap, so only its texts are
        // printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any parent is not visible, so whole hidden subtrees
        // are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

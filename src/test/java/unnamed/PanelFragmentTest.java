/*
 * Checks that the address the server gives in its status reply at startup becomes the base of the
 * turn panel page. StartupActivity is launched with the launcher intent, and the test waits for
 * AppConfig.baseUrl to take the stored url. It then walks from NewHomeActivity to GetTurnActivity,
 * taps the storage dialog's button and opens WebviewActivity. It asserts the page address passed
 * in the intent, the URL the WebView loaded, and the title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.activities.GetTurnActivity;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.StartupActivity;
import ir.quatenex.activities.WebviewActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The turn panel page, at the address the server's Status gave the app at its start. */
@RunWith(RobolectricTestRunner.class)
public class PanelFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void theStorageItemOpensTheTurnPanelAtTheServersAddress() throws Exception {
        // The status entry in the store is what the startup fetch reads, so it must be set before
        // StartupActivity is built.
        app.server.store.getAsJsonObject("status").addProperty("url", "https://panel.example");
        Application context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(StartupActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        // AppConfig.baseUrl is static state read by the later screens, so the walk waits up to
        // 20000 ms for it to hold the new address.
        AppRule.idleUntil(() -> "https://panel.example".equals(AppConfig.baseUrl), 20000);

        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_GetTurnCard).performClick();
        // The home card's tap only starts an intent, so GetTurnActivity is built from that intent
        // by hand.
        GetTurnActivity panel = Robolectric.buildActivity(GetTurnActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        panel.findViewById(R.id.storageLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.showusers).performClick();

        Intent page = shadowOf(panel).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page address is the base address with the panel path appended.
        assertEquals("https://panel.example/turnPanel", page.getStringExtra("URL"));
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        // The WebView shadow records the last URL loaded, which shows that the activity loaded the
        // intent's URL unchanged.
        assertEquals("https://panel.example/turnPanel", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(panel.getString(R.string.panel), ((TextView) web.findViewById(R.id.title)).getText().toString());
    }
}

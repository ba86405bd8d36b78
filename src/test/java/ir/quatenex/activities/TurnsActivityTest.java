/*
 * Opens the turns menu from the home screen's turns card and drives its login dialog against the
 * server's turns queue, where each entry is found by its User. The tests check the extras handed
 * to TurnInfoActivity on success. They check the dialog message for a wrong password, for each
 * turn status and for an unreadable reply. They also check that blank fields send nothing, that a
 * dead server gives a toast, and that the turn and profile buttons need a signed-in driver. login
 * leaves the dialog open and returns it, so a test can retype the fields and click again.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.TurnFragment;

/** The turn system's menu and the login to a turn (POST Login), from the home screen's turns card. */
@RunWith(RobolectricTestRunner.class)
public class TurnsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Asserts that the card starts TurnsActivity, then builds the activity from the very intent
     * the home screen produced.
     */
    private TurnsActivity open() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_TurnsCard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TurnsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TurnsActivity.class, intent).setup().get();
    }

    /**
     * Fills in the fields and clicks without waiting; each caller waits for the result it expects.
     */
    private Dialog login(TurnsActivity activity, String user, String pass) {
        activity.findViewById(R.id.mainmenu_loginbtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_login_usrname)).setText(user);
        ((EditText) dialog.findViewById(R.id.dlg_login_password)).setText(pass);
        dialog.findViewById(R.id.dlg_login_login).performClick();
        return dialog;
    }

    /**
     * Returns the queue entry itself, so properties the tests add to it change what later logins
     * receive; throws AssertionError if no entry has that user.
     */
    private JsonObject turn(String user) {
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("User").getAsString().equals(user)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no turn " + user);
    }

    @Test
    public void loginWithTheTurnsUserAndPasswordOpensTheTurn() throws Exception {
        TurnsActivity activity = open();
        Dialog dialog = login(activity, "1002", "7314");
        // Success shows as a started TurnInfoActivity, which the test waits up to 20000 ms for.
        AppRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TurnInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        Bundle extras = next.getExtras();
        // RunType 2 marks a turn opened through this login; the salon, company and split plate
        // fields come from turn 1002's queue entry.
        assertEquals(2, extras.getInt("RunType"));
        assertEquals("1002", extras.getString("TurnID"));
        assertEquals("7", extras.getString("SalonID"));
        assertEquals("سالن بار شهر ری", extras.getString("SalonName"));
        assertEquals(11, extras.getInt("CompanyID"));
        assertEquals("45", extras.getString("VPlaqueFirst"));
        assertEquals("ج", extras.getString("VPlaqueAlphabet"));
        assertEquals("678", extras.getString("VPlaqueSecond"));
        // Turn 1001 of the same salon is still waiting ahead of it.
        assertEquals(1, extras.getInt("PreTurnCount"));
        assertEquals("1002", extras.getString("Username"));
        assertEquals("7314", extras.getString("Password"));
        // The server handed this login an AUTH, which the turn's later calls carry.
        String auth = turn("1002").get("AUTH").getAsString();
        // Requiring a non-empty AUTH keeps the equality below from passing on two blanks.
        assertFalse(auth.isEmpty());
        assertEquals(auth, extras.getString("AUTH"));
    }

    @Test
    public void refusedLoginsShowTheirMessageAndKeepTheDialog() throws Exception {
        TurnsActivity activity = open();
        Dialog dialog = login(activity, "1002", "0000");
        TextView message = dialog.findViewById(R.id.dlg_login_message);
        AppRule.idleUntil(() -> message.getText().length() > 0, 20000);
        assertEquals("نام کاربری یا رمز عبور نوبت اشتباه است.", message.getText().toString());
        assertTrue(dialog.isShowing());

        // A turn past choosing goods (status 3 to 8) is not opened; each stage has its message.
        int[] statuses = {3, 5, 8, 9};
        // Each status maps to the text at the same index: 3 to turn_step3, 5 to turn_step2, 8 to
        // turn_step1, and 9, which lies outside 3 to 8, to turn_notexist.
        int[] texts = {R.string.turn_step3, R.string.turn_step2, R.string.turn_step1, R.string.turn_notexist};
        for (int i = 0; i < statuses.length; i++) {
            turn("1003").addProperty("TurnStatusID", statuses[i]);
            // Clearing the message before each click means the wait sees only the new reply.
            message.setText("");
            ((EditText) dialog.findViewById(R.id.dlg_login_usrname)).setText("1003");
            ((EditText) dialog.findViewById(R.id.dlg_login_password)).setText("2468");
            dialog.findViewById(R.id.dlg_login_login).performClick();
            AppRule.idleUntil(() -> message.getText().length() > 0, 20000);
            assertEquals(activity.getString(texts[i]), message.getText().toString());
        }
        // A reply the app cannot read (an open turn whose plate is too short to split) says the turn is unknown.
        turn("1003").addProperty("TurnStatusID", 1);
        // A two-character CarTag is the plate too short to split.
        turn("1003").addProperty("CarTag", "12");
        message.setText("");
        dialog.findViewById(R.id.dlg_login_login).performClick();
        AppRule.idleUntil(() -> message.getText().length() > 0, 20000);
        assertEquals(activity.getString(R.string.turn_notexist), message.getText().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Blank fields send nothing; cancel closes the dialog.
        int calls = app.server.calls.size();
        ((EditText) dialog.findViewById(R.id.dlg_login_password)).setText("  ");
        // A password of only spaces counts as blank; after 300 ms the server's call count is
        // unchanged.
        dialog.findViewById(R.id.dlg_login_login).performClick();
        AppRule.idleFor(300);
        assertEquals(calls, app.server.calls.size());
        // No answer: a toast, and the dialog stays for another try.
        app.server.close();
        ((EditText) dialog.findViewById(R.id.dlg_login_password)).setText("2468");
        // With the server closed, the login shows the myprog_conn toast and the dialog stays open.
        dialog.findViewById(R.id.dlg_login_login).performClick();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.myprog_conn), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Cancel is the only step here that closes the dialog.
        dialog.findViewById(R.id.dlg_login_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void turnAndProfileOpenOnlyForAnAuthenticatedDriver() throws Exception {
        TurnsActivity activity = open();
        activity.findViewById(R.id.mainmenu_turnbtn).performClick();
        assertEquals("لطفا ابتدا احراز هویت کنید.", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record keeps the profile check from passing on the turn button's
        // toast.
        ShadowToast.reset();
        activity.findViewById(R.id.mainmenu_myprofilebtn).performClick();
        assertEquals("لطفا ابتدا احراز هویت کنید.", ShadowToast.getTextOfLatestToast());

        // Once the driver is signed in, the turn button opens TurnFragment with RunType 6.
        app.signInDriver("09120000004", "2456792");
        activity.findViewById(R.id.mainmenu_turnbtn).performClick();
        // Idling the main looper lets the fragment transaction commit before it is looked up.
        ShadowLooper.idleMainLooper();
        TurnFragment turns = (TurnFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(6, turns.getArguments().getInt("RunType"));
        // The salons of Tehran that show their goods in the app, whether or not they give turns now.
        RecyclerView states = activity.findViewById(R.id.states_list);
        AppRule.idleFor(200);
        // Clicking the first state row requests the salons for state code 11, and exactly one is
        // listed.
        states.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.idleFor(200);
        RecyclerView salons = activity.findViewById(R.id.recycler_view);
        AppRule.idleUntil(() -> salons.getAdapter().getItemCount() == 1, 20000);
        assertTrue(app.server.calls.stream().anyMatch(c -> c.path.endsWith("/getOnlineWithShowGoodsInAppSalonsForState")
                && c.param("StateCode").equals("11")));
        // Back steps out of the turn screen to the menu, then closes the activity.
        activity.findViewById(R.id.backBT).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TurnFragment);
        activity.findViewById(R.id.backBT).performClick();
        assertTrue(activity.isFinishing());
    }
}

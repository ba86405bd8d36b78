/*
 * Covers the hand-over step that TurnEntryFragment shows inside the allocate dialog fragment of
 * ResidualGoodsActivity. Before each test, signIn sets up the signed-in driver and a chosen
 * vehicle. openHandOver then walks from the home card through a state, a salon and a good to the
 * allocate button, and stores the dialog and its child fragment in allocate and entry. A test then
 * fills either the turn login fields or the two smart-number fields. Success swaps the child for
 * ConfirmationFragment, whose lines confirmed collects; refusals leave TurnEntryFragment in place
 * with a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.ResidualGoodsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/**
 * The turn hand-over (TurnEntryFragment), opened by a residual good's allocate button
 * (GoodDetailsFragment, AllocateCheckDialogFragment): by the turn's login (checkTurnWithTerminalID)
 * or by the driver's and vehicle's smart numbers (GetSmartNumberInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class TurnEntryFragmentTest {

    /**
     * A fresh rule per test, so changes to the stub store stay within one test.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Both are set by openHandOver: the dialog found by its allocate tag and the fragment in its
     * container. Every later helper reads them.
     */
    private DialogFragment allocate;
    private Fragment entry;

    /**
     * Runs before each test, so every test starts with the driver signed in and a vehicle selected
     * before any screen asks for them.
     */
    @Before
    public void signIn() {
        app.signInDriver("09120000001", "2456789");
        app.selectVehicle("1234567", "12ع345", 11, 1, "تريلي", 1, "کفي");
    }

    /**
     * Finds a turn by TurnID and returns the store's own object, so edits to it change later
     * answers; an unknown ID fails the test.
     */
    private JsonObject turn(long turnId) {
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("TurnID").getAsLong() == turnId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no turn " + turnId);
    }

    /** Residual goods of the home screen: Alborz, its salon, its first good, then the good's allocate button. */
    private void openHandOver() throws Exception {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_ResidualGoodsCard).performClick();
        ResidualGoodsActivity activity = Robolectric.buildActivity(ResidualGoodsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        AppRule.idleFor(200);
        RecyclerView states = activity.findViewById(R.id.states_list);
        // Each list loads after the previous click, so every pick is followed by an idle or a wait
        // until the next list has rows.
        states.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRule.idleFor(200);
        RecyclerView salons = activity.findViewById(R.id.recycler_view);
        AppRule.idleUntil(() -> salons.getAdapter().getItemCount() > 0, 20000);
        AppRule.idleFor(200);
        salons.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.idleFor(200);
        RecyclerView goods = activity.findViewById(R.id.rec_goods);
        AppRule.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0, 20000);
        AppRule.idleFor(500);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The allocate button exists only once the good's details are open, so the test waits for
        // it before clicking.
        AppRule.idleUntil(() -> activity.findViewById(R.id.actionButton) != null, 5000);
        activity.findViewById(R.id.actionButton).performClick();
        AppRule.idleFor(200);
        allocate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("allocate");
        // The child fragment is added after the dialog appears, so the test waits for the
        // container to hold one and then asserts that it is the turn entry step.
        AppRule.idleUntil(() -> allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null, 20000);
        AppRule.idleFor(200);
        entry = allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(entry instanceof TurnEntryFragment);
    }

    /**
     * Fills the turn's user and password and taps check without waiting; callers then wait on the
     * confirmation or on the message text.
     */
    private void checkLogin(String user, String pass) {
        ((EditText) entry.getView().findViewById(R.id.residual_user_input)).setText(user);
        ((EditText) entry.getView().findViewById(R.id.residual_pass_input)).setText(pass);
        entry.getView().findViewById(R.id.residual_check_button).performClick();
    }

    /**
     * Waits for ConfirmationFragment to replace the entry, then joins the text of each detailsList
     * child with a newline, so tests can search for one labelled line. Every child is cast to
     * TextView.
     */
    private String confirmed() throws Exception {
        AppRule.idleUntil(() -> allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container)
                instanceof ConfirmationFragment, 20000);
        AppRule.idleFor(200);
        ViewGroup lines = allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(R.id.detailsList);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.getChildCount(); i++) {
            text.append(((TextView) lines.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void theServerChecksTheTurnsLoginForTheHandOver() throws Exception {
        openHandOver();
        checkLogin("2001", "1357");
        String details = confirmed();
        assertTrue(details, details.contains("شماره نوبت: 2001"));
        // The seeded turn 2001 waits in Karaj's salon (12), whose goods these are.
        assertTrue(details, details.contains("کد ملی راننده: 0056789017"));
        assertTrue(details, details.contains("شماره هوشمند راننده: 2456793"));
        // The check request carries the salon of the opened goods, 12, and the signed-in driver's
        // mobile.
        StubServer.Call check = app.server.calls.stream().filter(c -> c.path.endsWith("/checkTurnWithTerminalID")).findFirst().get();
        assertEquals("12", check.param("SalonID"));
        assertEquals("09120000001", check.param("Mobile"));
    }

    @Test
    public void theSmartNumbersGiveTheDriverAndVehicleToConfirmWithAPhone() throws Exception {
        openHandOver();
        ((EditText) entry.getView().findViewById(R.id.transform_smart_driver_input)).setText("2456789");
        ((EditText) entry.getView().findViewById(R.id.transform_smart_vehicle_input)).setText("1234567");
        entry.getView().findViewById(R.id.transform_next).performClick();
        TextView name = entry.getView().findViewById(R.id.transform_confirm_name);
        AppRule.idleUntil(() -> name.getText().length() > 0, 20000);
        assertEquals("علي رضايي", name.getText().toString());
        assertEquals("11 ایران 345ع 12", ((TextView) entry.getView().findViewById(R.id.transform_confirm_plate)).getText().toString());
        // The registry's loading type 101: a trailer with a flat bed.
        assertEquals("تريلي", ((TextView) entry.getView().findViewById(R.id.capacity_spinner)).getText().toString());

        EditText phone = entry.getView().findViewById(R.id.transform_confirm_phone);
        // A four-character phone is refused with the enter_turn_id string as the error on its
        // layout; only the full number moves on.
        phone.setText("0912");
        entry.getView().findViewById(R.id.transform_next).performClick();
        assertEquals(entry.getString(R.string.enter_turn_id),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) entry.getView()
                        .findViewById(R.id.transform_confirm_phone_layout)).getError()));
        phone.setText("09121112233");
        entry.getView().findViewById(R.id.transform_next).performClick();
        // The confirmation lists the typed phone, the vehicle's smart number and its loader type.
        String details = confirmed();
        assertTrue(details, details.contains("تلفن همراه: 09121112233"));
        assertTrue(details, details.contains("شماره هوشمند ناوگان: 1234567"));
        assertTrue(details, details.contains("نوع بارگیر: کفي"));
    }

    @Test
    public void backAtTheSecondStepOfAResidualHandOverReturnsToTheSmartNumbers() throws Exception {
        // Goods open to residual drivers: checkForAllocate answers Data 0 (ResidualType 0).
        for (JsonElement good : app.server.store.getAsJsonObject("bidding").getAsJsonArray("goods")) {
            // Every stored good gets TurnOnResidual 1 before the screens fetch them.
            good.getAsJsonObject().addProperty("TurnOnResidual", 1);
        }
        openHandOver();
        View root = entry.getView();
        ((EditText) root.findViewById(R.id.transform_smart_driver_input)).setText("2456789");
        ((EditText) root.findViewById(R.id.transform_smart_vehicle_input)).setText("1234567");
        root.findViewById(R.id.transform_next).performClick();
        // The result panel becoming visible shows that the smart numbers were accepted and the
        // second step is on screen.
        AppRule.idleUntil(() -> root.findViewById(R.id.residual_result_panel).getVisibility() == View.VISIBLE, 20000);
        // The back key, down then up, into the hand-over's window at the second step returns to the smart
        // numbers; the hand-over stays.
        android.app.Dialog window = allocate.getDialog();
        // Both key actions go to the dialog's window, the way a physical back press would reach
        // it.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRule.idleFor(200);
        // assertSame checks that the very same fragment is still in the container, so back only
        // switches the panels inside it.
        assertSame(entry, allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, root.findViewById(R.id.residual_input_panel).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.residual_result_panel).getVisibility());
    }

    @Test
    public void aTurnOfAnotherTerminalOrPastChoosingGoodsOrUnknownIsRefused() throws Exception {
        openHandOver();
        TextView message = entry.getView().findViewById(R.id.transform_confirm_message);
        // Turn 1002 belongs to another terminal, and 2001 is sent with a wrong password. The
        // message is cleared before each case so the wait sees the new answer.
        String[][] cases = {{"1002", "7314", "نوبت شما مربوط به پایانه پايانه بار ري"},
                {"2001", "0000", "نوبت شما باطل یا قفل شده است"}};
        for (String[] c : cases) {
            message.setText("");
            checkLogin(c[0], c[1]);
            AppRule.idleUntil(() -> message.getText().length() > 0, 20000);
            assertEquals(c[2], message.getText().toString());
        }
        // With status 3 on turn 2001 and its correct password, the refusal is the turn_step3 text
        // and the entry fragment stays.
        turn(2001).addProperty("TurnStatusID", 3);
        message.setText("");
        checkLogin("2001", "1357");
        AppRule.idleUntil(() -> message.getText().length() > 0, 20000);
        assertEquals(entry.getString(R.string.turn_step3), message.getText().toString());
        assertTrue(allocate.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof TurnEntryFragment);

        // Smart numbers under seven digits are not looked up.
        int calls = app.server.calls.size();
        ((EditText) entry.getView().findViewById(R.id.transform_smart_driver_input)).setText("245678");
        entry.getView().findViewById(R.id.transform_next).performClick();
        assertEquals(calls, app.server.calls.size());
        assertTrue(message.getText().length() > 0);
    }
}

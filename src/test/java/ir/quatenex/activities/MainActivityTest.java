/*
 * Tests MainActivity after app.signInThroughOtp, whose returned intent opens the home screen. tab
 * reads the fragment in R.id.frameContainer, so each tab switch is checked by its fragment type
 * and by data the server fed into it. Other tests cover three things: the auth warning, tied to
 * the server's IsActiveOperator flag and the local "isAuth" preference; the ShouldCheckMsg
 * preference, which picks the first tab; and where each loads-tab row and each NewHomeActivity
 * card leads.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfig;
import unnamed.FourthTabFragment;
import unnamed.InfoDialog;
import unnamed.PrefsManager;
import unnamed.RequestFragment;
import unnamed.ThirdTabFragment;
import unnamed.UserRepository;
import unnamed.WalletFragment;

/** The home screen after login, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    private Fragment tab(MainActivity activity) {
        // Returns whatever fragment is in the container now, which is why each tab click below is
        // followed by a 100 ms idle before this is read.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void homeShowsTheServersDriverAndEachTab() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, app.signInThroughOtp(MOBILE)).setup().get();
        TextView name = activity.findViewById(R.id.driverNameView);
        // The driver's name appearing is the sign that the server's data has loaded.
        AppRule.idleUntil(() -> name.getText().length() > 0, 20000);

        assertEquals("علي رضايي", name.getText().toString());
        // The driver is not yet approved on the server here, so the warning shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.authWarningView).getVisibility());
        assertEquals("1", PrefsManager.getInstance().getString("driverId", ""));
        assertEquals("0012345679", new UserRepository().getUser().getMelliCode());

        // The loads tab opens first: a row for each screen.
        ListView rows = (ListView) tab(activity).getView();
        // The loads tab has one row for each entry of the home_screens array.
        assertEquals(activity.getResources().getStringArray(R.array.home_screens).length, rows.getCount());

        activity.findViewById(R.id.tab_requests).performClick();
        AppRule.idleFor(100);
        assertTrue(tab(activity) instanceof RequestFragment);
        RecyclerView requests = tab(activity).getView().findViewById(R.id.requestList);
        // Requests load asynchronously, so the wait needs both an adapter and at least one item.
        AppRule.idleUntil(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() > 0, 20000);

        activity.findViewById(R.id.tab_wallet).performClick();
        AppRule.idleFor(100);
        assertTrue(tab(activity) instanceof WalletFragment);
        TextView balance = tab(activity).getView().findViewById(R.id.balance);
        AppRule.idleUntil(() -> balance.getText().length() > 0, 20000);
        // The balance is shown with thousands separators; the text is passed as the message so
        // that a failure shows it.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("2,150,000"));

        activity.findViewById(R.id.tab_sms).performClick();
        AppRule.idleFor(100);
        assertTrue(tab(activity) instanceof FourthTabFragment);
        ListView messages = tab(activity).getView().findViewById(R.id.messageList);
        // The server holds exactly two messages for this driver.
        AppRule.idleUntil(() -> messages.getCount() == 2, 20000);
        assertTrue(messages.getItemAtPosition(0).toString().startsWith("حساب کاربري"));

        activity.findViewById(R.id.tab_loads).performClick();
        AppRule.idleFor(100);
        assertTrue(tab(activity) instanceof ThirdTabFragment);

        activity.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share action wraps its intent in a chooser, so the text is read from the intent
        // carried in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.appurl), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void authWarningOpensTheIdentityFormAndHidesOnceTheServerAuthorizes() throws Exception {
        Intent home = app.signInThroughOtp(MOBILE);
        // Set true before start to show that home removes the stale flag when the server says the
        // driver is not authorized.
        PrefsManager.getInstance().putBoolean("isAuth", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity activity = controller.get();
        View warning = activity.findViewById(R.id.authWarningView);
        AppRule.idleUntil(() -> warning.getVisibility() == View.VISIBLE, 20000);
        assertFalse(PrefsManager.getInstance().contains("isAuth"));

        warning.performClick();
        InfoDialog info = (InfoDialog) ShadowDialog.getLatestDialog();
        // The button dismisses the dialog and starts FormAuthActivity with a melliCode extra.
        info.findViewById(R.id.infoAuthButton).performClick();
        assertFalse(info.isShowing());
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(FormAuthActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.hasExtra("melliCode"));

        // An operator approves the driver; home checks again when it comes back to the front.
        app.server.store.getAsJsonObject("drivers").getAsJsonObject(MOBILE).addProperty("IsActiveOperator", 1);
        controller.pause().resume();
        AppRule.idleUntil(() -> warning.getVisibility() == View.GONE, 20000);
        // Once the server approves, home stores isAuth as true.
        assertTrue(PrefsManager.getInstance().getBoolean("isAuth", false));
    }

    @Test
    public void newMessagesOpenTheMessagesTabFirstAndSeeingThemClearsTheFlag() throws Exception {
        Intent home = app.signInThroughOtp(MOBILE);
        // Written before the activity is built, so the choice of first tab at setup sees it.
        AppConfig.preferences.edit().putBoolean("ShouldCheckMsg", true).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertTrue(tab(activity) instanceof FourthTabFragment);
        ListView messages = tab(activity).getView().findViewById(R.id.messageList);
        AppRule.idleUntil(() -> messages.getCount() == 2, 20000);
        // The default here is true, so reading false proves the flag was written false and not
        // merely left unset.
        assertFalse(AppConfig.preferences.getBoolean("ShouldCheckMsg", true));
    }

    /** Every screen that nothing else opens has its row on the loads tab or its card on NewHomeActivity. */
    @Test
    public void eachRowOfTheLoadsTabAndEachTurnSystemCardOpensItsScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, app.signInThroughOtp(MOBILE)).setup().get();
        ListView rows = (ListView) tab(activity).getView();
        // The order must match the row order on the loads tab: row i must open screens[i], 15 in
        // all.
        Class<?>[] screens = {NewHomeActivity.class, MenuFreeGoods.class, FreeGoodsMainActivity.class,
                FreeGoodsActivity.class, SubmitFreeGoodActivity.class, MyBiddingActivity.class,
                NewBiddingStateActivity.class, ExhibitionActivity.class, FacilityActivity.class,
                ComputeTonKMActivity.class, ComputeBillActivities.class, WaybillActivity.class,
                CancelAllocationActivity.class, ShowAllocationActivity.class, Signature.class};
        assertEquals(screens.length, rows.getCount());
        for (int i = 0; i < screens.length; i++) {
            // performItemClick needs a row view, which getView builds here, and i is passed both
            // as the position and as the id.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            // getNextStartedActivity takes each intent off the queue, so each check sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // Built with no intent, on its own, just to test where its cards lead.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        int[] cards = {R.id.newHome_TurnsCard, R.id.newHome_AllocationsCard, R.id.newHome_GetTurnCard,
                R.id.newHome_ResidualGoodsCard, R.id.newHome_VideoCard};
        // Parallel to cards: the card at index i must open turnScreens[i].
        Class<?>[] turnScreens = {TurnsActivity.class, MyAllocationsActivity.class, GetTurnActivity.class,
                ResidualGoodsActivity.class, VideoActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(turnScreens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

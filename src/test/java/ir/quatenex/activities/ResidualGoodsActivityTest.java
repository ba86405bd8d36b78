/*
 * Robolectric tests of the residual goods list that is reached through a state and then a salon.
 * They check the list's order, the filter dialog, a good's details, paging as rows are bound, and
 * the empty and error views. openSalonGoods makes the same taps a user would and waits at each
 * step for the next list to fill. In every list checked here, one extra loading row follows the
 * goods; ids skips it and the count checks add it back. lastCall reads the parameters of the
 * latest getResidualGoods request.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The residual goods of a salon (ResidualGoodsFragment, GoodsAdapter3), from the home card. */
@RunWith(RobolectricTestRunner.class)
public class ResidualGoodsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private ResidualGoodsActivity activity;

    @Before
    public void signIn() {
        app.signInDriverWithVehicle("09120000001");
    }

    /** The card's screen: the state Alborz, then its salon, whose residual goods open. */
    private RecyclerView openSalonGoods() throws InterruptedException {
        activity = Robolectric.buildActivity(ResidualGoodsActivity.class).setup().visible().get();
        // Each wait needs the next RecyclerView to exist first, since it appears only after the
        // tap before it.
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        // The count must be more than one, because the trailing loading row on its own does not
        // mean goods arrived.
        AppRule.idleUntil(() -> activity.findViewById(R.id.rec_goods) != null
                && ((RecyclerView) activity.findViewById(R.id.rec_goods)).getAdapter().getItemCount() > 1, 20000);
        return activity.findViewById(R.id.rec_goods);
    }

    /** The good ids on the cards, the trailing loading row left out. */
    private static List<String> ids(RecyclerView goods) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Stops one short of the item count to skip the loading row.
        for (int i = 0; i < goods.getAdapter().getItemCount() - 1; i++) {
            ids.add(((TextView) AppRule.row(goods, i).findViewById(R.id.goodIDtxt)).getText().toString());
        }
        return ids;
    }

    private StubServer.Call lastCall() {
        return app.lastCall("getResidualGoods");
    }

    @Test
    public void residualGoodsFilterAndDetails() throws Exception {
        RecyclerView goods = openSalonGoods();
        // Salon 12's goods with something left (7005 has none), newest first.
        assertEquals(List.of("7006", "7004", "7003", "7002", "7001"), ids(goods));
        assertEquals(activity.getString(R.string.LBL_GOODS) + " سالن بار کرج",
                ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.button_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        AppRule.pick(filter.findViewById(R.id.spinnerState), "خراسان رضوي");
        filter.findViewById(R.id.applyButton).performClick();
        // Three rows: the two goods of that state plus the loading row.
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() == 3, 20000);
        // The state picked in the spinner is sent to the server as its code.
        assertEquals("15", lastCall().param("TargetStateCode"));
        assertEquals(List.of("7006", "7001"), ids(goods));

        // After the filter, row 1 is 7001; tapping it opens its details, whose first line shows
        // its id.
        AppRule.row(goods, 1).performClick();
        AppRule.idleFor(300);
        ViewGroup details = activity.findViewById(R.id.detailsList);
        assertEquals("کد بار: 7001", ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionButton).getVisibility());
    }

    @Test
    public void pagesLoadAsTheListScrolls() throws Exception {
        // Two goods per page, so five goods take three pages.
        app.server.store.getAsJsonObject("bidding").addProperty("pageSize", 2);
        RecyclerView goods = openSalonGoods();
        // Two goods plus the loading row.
        assertEquals(3, goods.getAdapter().getItemCount());
        // Binding the loading row asks for the next page: four goods plus the loading row make 5,
        // then the last good makes 6.
        AppRule.row(goods, 2);
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() == 5, 20000);
        AppRule.row(goods, 4);
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() == 6, 20000);
        // Binds the loading row again after the short last page; the call count below shows that
        // no fourth request followed.
        AppRule.row(goods, 5);
        AppRule.idleFor(500);
        assertEquals(List.of("7006", "7004", "7003", "7002", "7001"), ids(goods));
        // Pages 1 to 3, the later ones held to the highest id the first page counted up to.
        assertEquals("3", lastCall().param("offset"));
        assertEquals("false", lastCall().param("getCount"));
        assertEquals("7006", lastCall().param("max"));
        assertEquals(3, app.server.calls.stream().filter(c -> c.path.endsWith("getResidualGoods")).count());
    }

    @Test
    public void emptyAndFailedAnswersShowTheirViews() throws Exception {
        RecyclerView goods = openSalonGoods();
        activity.findViewById(R.id.button_filter).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_good_type)).setText("میوه");
        ShadowDialog.getLatestDialog().findViewById(R.id.applyButton).performClick();
        // No good has that type, so the empty view shows and the list is GONE.
        AppRule.idleUntil(() -> activity.findViewById(R.id.layoutEmpty).getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, goods.getVisibility());

        // With no goods in the store the server's answer fails; resetting the filter reloads and
        // brings the error view instead of the empty one.
        app.server.store.getAsJsonObject("bidding").remove("goods");
        activity.findViewById(R.id.button_filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.resetButton).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, activity.findViewById(R.id.layoutEmpty).getVisibility());
        assertTrue(goods.getVisibility() != View.VISIBLE);
    }
}

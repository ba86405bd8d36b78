/*
 * Each test signs in a driver with a vehicle and, where needed, first changes the stub server's
 * "bidding" store. It then opens CancelAllocationActivity and polls the adapter's count with
 * AppRule.idleUntil until the answer has been bound. The tests check paging and which allocations
 * are listed, when a row's company area starts ScoreActivity, and the toast shown for an answer
 * without allocations.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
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
import org.robolectric.shadows.ShadowToast;

/** The allocations won in tenders (CancelAllocationActivity, the loads tab's row), paged. */
@RunWith(RobolectricTestRunner.class)
public class CancelAllocationActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void signIn() {
        // Runs before every test, so each one starts signed in under this mobile.
        app.signInDriverWithVehicle("09120000001");
    }

    @Test
    public void biddingAllocationsPageAndStayInert() throws Exception {
        // With two rows to a page, the first answer brings the count to 3. Reaching position 2
        // through AppRule.row leads to the next page, and the count becomes 4.
        app.server.store.getAsJsonObject("bidding").addProperty("pageSize", 2);
        CancelAllocationActivity activity = Robolectric.buildActivity(CancelAllocationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 3, 20000);
        AppRule.row(list, 2);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 4, 20000);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // replaceAll("\\D", "") removes every non-digit, so only the allocation id of each
            // label is compared.
            ids.add(((TextView) AppRule.row(list, i).findViewById(R.id.allocation_id)).getText().toString().replaceAll("\\D", ""));
        }
        // Only the driver's allocations won in tenders.
        assertEquals(List.of("3010", "3006", "3003"), ids);

        // Here a row opens no details.
        AppRule.row(list, 0).findViewById(R.id.row_container_company).performClick();
        // The wait gives a click time to open something before the check that no details list
        // exists.
        AppRule.idleFor(300);
        assertNull(activity.findViewById(R.id.detailsList));
    }

    @Test
    public void aRowThatMayBeRatedOpensTheCompanysScoreUntilVotedOn() throws Exception {
        CancelAllocationActivity activity = Robolectric.buildActivity(CancelAllocationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 4, 20000);
        // 3006 may not be rated (ScoreEnabled 0): nothing opens; 3010 may.
        AppRule.row(list, 1).findViewById(R.id.row_container_company).performClick();
        // A null next intent means the click on 3006 started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppRule.row(list, 0).findViewById(R.id.row_container_company).performClick();
        // The score intent carries the company's name, its id 501 and the allocation 3010 as a
        // long extra.
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("حمل و نقل آریا", score.getStringExtra("CompanyName"));
        assertEquals(501, score.getIntExtra("CompanyID", 0));
        assertEquals(3010L, score.getLongExtra("AllocationID", 0));

        // Voted on, the allocation no longer offers the vote.
        ScoreActivity vote = Robolectric.buildActivity(ScoreActivity.class, score).setup().get();
        ((RatingBar) vote.findViewById(R.id.ratingBar)).setRating(5);
        vote.findViewById(R.id.submit).performClick();
        // The vote has gone through once ScoreActivity finishes, and only then is the list opened
        // again.
        AppRule.idleUntil(vote::isFinishing, 20000);
        // A fresh activity loads again from the server, so the missing vote comes from the
        // server's store and not from state kept in the first screen.
        CancelAllocationActivity again = Robolectric.buildActivity(CancelAllocationActivity.class).setup().visible().get();
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> rows.getAdapter().getItemCount() == 4, 20000);
        AppRule.row(rows, 0).findViewById(R.id.row_container_company).performClick();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aFailedAnswerIsToldInAToast() throws Exception {
        // Without "allocations" in the bidding store, the answer leads to the
        // networkConnectionError toast and no list.
        app.server.store.getAsJsonObject("bidding").remove("allocations");
        CancelAllocationActivity activity = Robolectric.buildActivity(CancelAllocationActivity.class).setup().visible().get();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.networkConnectionError), ShadowToast.getTextOfLatestToast());
    }
}

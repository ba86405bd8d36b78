package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: the allocations won in tenders, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CancelAllocationActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void biddingAllocations() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        CancelAllocationActivity activity = Robolectric.buildActivity(CancelAllocationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 1, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            System.out.println(((TextView) AppRule.row(list, i).findViewById(R.id.allocation_id)).getText());
        }
        AppRule.row(list, 0).findViewById(R.id.row_container_company).performClick();
        AppRule.idleFor(500);
        System.out.println("details " + activity.findViewById(R.id.detailsList));
        app.server.calls.forEach(c -> System.out.println(c.exchange.getRequestURI()));
    }
}

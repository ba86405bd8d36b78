package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: my allocations, paged, with details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyAllocationsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void myAllocationsPageAndOpenDetails() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        MyAllocationsActivity activity = Robolectric.buildActivity(MyAllocationsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 1, 20000);
        System.out.println("count " + list.getAdapter().getItemCount());
        AppRule.row(list, list.getAdapter().getItemCount() - 1);
        AppRule.idleFor(2000);
        System.out.println("count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            System.out.println(((TextView) AppRule.row(list, i).findViewById(R.id.allocation_id)).getText());
        }
        AppRule.row(list, 0).findViewById(R.id.row_container_company).performClick();
        AppRule.idleFor(500);
        android.view.ViewGroup details = activity.findViewById(R.id.detailsList);
        for (int i = 0; i < details.getChildCount(); i++) System.out.println(((TextView) details.getChildAt(i)).getText());
        for (StubServerCallPrinter p : new StubServerCallPrinter[0]) { }
        app.server.calls.forEach(c -> System.out.println(c.exchange.getRequestURI()));
    }
    interface StubServerCallPrinter { }
}

/*
 * Drives the free-goods filter dialog of FreeGoodsActivity under Robolectric and checks what each
 * custom spinner keeps from the driver's picks. `openFilter` starts the activity and opens the
 * dialog. `tapRows` opens one spinner's list and ticks rows by title. Each test then reads the
 * spinner's text or tag, or taps the search button. The test waits for the getFreeGoods call
 * recorded by the rule's stub server and checks the codes the choices were sent as.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.FreeGoodsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/**
 * The custom views of the free-goods filter (FreeGoodsFragment in FreeGoodsActivity, a row of the loads tab):
 * CustomSpinnerState, SearchableSpinnerIconsVehicle, SearchableSpinnerCheckbox and SearchableSpinnerCityCheckbox
 * each give back the driver's choice, and the search sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeGoodsFilterSpinnersTest {

    @Rule
    public AppRule app = new AppRule();

    private Dialog filter;

    /**
     * Returns whichever dialog was shown last, so the FAB click must be the last thing that shows
     * one.
     */
    private Dialog openFilter() throws Exception {
        FreeGoodsActivity activity = Robolectric.buildActivity(FreeGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsActivity.class)).setup().get();
        // Lets the activity's startup work settle before the FAB is clicked.
        AppRule.idleFor(300);
        activity.findViewById(R.id.filterFab).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a spinner's list and taps the rows with these titles (a checkbox row's box, another row itself). */
    private static void tapRows(View spinner, String... titles) throws Exception {
        spinner.performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        for (String title : titles) {
            boolean found = false;
            // Each row is scrolled to and given time to bind before its holder is read; otherwise
            // `findViewHolderForAdapterPosition` has nothing for a row off screen. The loop stops
            // at the first match, so a title that appears twice is tapped only once.
            for (int i = 0; i < recycler.getAdapter().getItemCount() && !found; i++) {
                recycler.scrollToPosition(i);
                AppRule.idleFor(30);
                View row = recycler.findViewHolderForAdapterPosition(i).itemView;
                CheckBox box = row.findViewById(R.id.spinnerItemCheckBox);
                // In checkbox rows the title is the CheckBox's own text, since a CheckBox is a
                // TextView. Other rows carry a separate title view.
                TextView text = box != null ? box : row.findViewById(R.id.spinnerItemTitle);
                if (title.equals(text.getText().toString())) {
                    (box != null ? box : row).performClick();
                    found = true;
                }
            }
            // A title that matches no row fails the test at once instead of leaving the choice
            // silently unset.
            if (!found) throw new AssertionError(title + " is not in the list");
        }
        // A list that is still open after the taps is closed with its dismiss button. A list that
        // closes itself on a tap is left alone.
        if (list.isShowing()) list.findViewById(R.id.button_dismiss).performClick();
    }

    @Test
    public void eachSpinnerGivesItsChoiceToTheSearch() throws Exception {
        filter = openFilter();
        View state = filter.findViewById(R.id.stateSpinner);
        // CustomSpinnerState: its list without a search box.
        state.performClick();
        Dialog states = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, states.findViewById(R.id.editSearch).getVisibility());
        AppRule.pickInSpinner(states.findViewById(R.id.listSpinner), "فارس");
        // The spinner keeps the picked state's key in its tag. Here that key is "14", and the
        // search later sends it as StateCode.
        assertEquals("14", state.getTag());

        TextView vehicle = filter.findViewById(R.id.vehicleSpinner);
        tapRows(vehicle, "کامیون تا 10 تن");
        assertEquals("4", vehicle.getTag());
        TextView loader = filter.findViewById(R.id.loaderSpinner);
        tapRows(loader, "کفی", "کمپرسی");
        // The loader spinner shows the ticked titles joined by commas, in the order they were
        // tapped here.
        assertEquals("کفی,کمپرسی", loader.getText().toString());
        TextView city = filter.findViewById(R.id.citySpinner);
        tapRows(city, "اصفهان", "تهران");
        // The city text does not follow the tap order: Isfahan was tapped first but is shown
        // second. The tag holds the keys "11,13".
        assertEquals("تهران,اصفهان", city.getText().toString());
        assertEquals("11,13", city.getTag());

        filter.findViewById(R.id.menuSearch).performClick();
        // The search runs in the background, so the test waits up to 20 s for a getFreeGoods call.
        // The StateCode 14 condition separates the call from this search from any call made while
        // the screen loaded.
        AppRule.idleUntil(() -> app.server.calls.stream().anyMatch(c -> c.path.endsWith("getFreeGoods") && c.param("StateCode").equals("14")), 20000);
        StubServer.Call call = app.server.calls.stream().filter(c -> c.param("StateCode").equals("14")).findFirst().get();
        // The vehicle tagged "4" is sent as "Tak", and the loader titles go out as Latin codes
        // joined by commas.
        assertEquals("Tak", call.param("VehicleType"));
        assertEquals("Kafi,Compressi", call.param("LoaderType"));
        // The target codes are sent with "-1," before the picked city keys.
        assertEquals("-1,11,13", call.param("TargetStateCode"));
    }

    /** The refrigerated loader, as the loader list spells it, goes to the search as YakhchalDar. */
    @Test
    public void theRefrigeratedLoaderIsSent() throws Exception {
        filter = openFilter();
        tapRows(filter.findViewById(R.id.vehicleSpinner), "کامیون تا 10 تن");
        tapRows(filter.findViewById(R.id.loaderSpinner), "یخچالدار");
        filter.findViewById(R.id.menuSearch).performClick();
        // Filtering on VehicleType "Tak" skips any getFreeGoods call made before the vehicle was
        // picked.
        AppRule.idleUntil(() -> app.server.calls.stream().anyMatch(c -> c.path.endsWith("getFreeGoods") && c.param("VehicleType").equals("Tak")), 20000);
        StubServer.Call call = app.server.calls.stream().filter(c -> c.path.endsWith("getFreeGoods") && c.param("VehicleType").equals("Tak")).findFirst().get();
        assertEquals("YakhchalDar", call.param("LoaderType"));
    }

    /** Another vehicle gives the loader list that vehicle's types alone, none ticked. */
    @Test
    public void anotherVehicleReplacesTheLoaderTypes() throws Exception {
        filter = openFilter();
        TextView vehicle = filter.findViewById(R.id.vehicleSpinner);
        TextView loader = filter.findViewById(R.id.loaderSpinner);
        tapRows(vehicle, "کامیون تا 10 تن");
        tapRows(loader, "کفی");
        // Picking a different vehicle after a loader was ticked puts the loader spinner back to
        // its placeholder text.
        tapRows(vehicle, "وانت");
        assertEquals("نوع بارگیر", loader.getText().toString());
        loader.performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        // Each of the six loader rows is scrolled to and bound, then checked to be unticked, so no
        // tick carries over from the earlier vehicle.
        assertEquals(6, types.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            types.scrollToPosition(i);
            AppRule.idleFor(30);
            assertFalse(((CheckBox) types.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.spinnerItemCheckBox)).isChecked());
        }
    }
}

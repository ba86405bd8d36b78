/*
 * Exercises the vehicle list that MainActivity opens into its frame container. The tests add a
 * vehicle by smart number, edit one, make the first one current, and check that unknown cards and
 * incomplete forms are refused. openVehicles signs the driver in and waits for
 * VehicleListFragment, and editForm waits for the VehicleEditDialog fragment's view. search and
 * save fill and submit that form, then wait on the server call log and on dialogs. Results are
 * checked in three places: the registry entries in app.server.store, the local Vehicle table
 * through VehicleDao, and the text on the home screen's vehicle line. keepRegisteredVehicles fills
 * the local table from the registry for tests that need existing vehicles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.testing.AppRule;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The driver's vehicles, opened from the vehicle line of the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleListFragmentTest {

    /**
     * The mobile number openVehicles signs in with, through the one-argument signInDriver.
     */
    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    private MainActivity home;
    /**
     * Kept so the edit test can pause, stop, restart and resume the same activity.
     */
    private ActivityController<MainActivity> homeController;

    /** The registry's vehicles of the driver, kept in the Vehicle table as the sign-in (NotActivedActivity) keeps them. */
    private void keepRegisteredVehicles() {
        // Each field of each registry vehicle is put as a string, so the table gets the registry's
        // own field names; tests call this before openVehicles.
        for (JsonElement e : app.server.store.getAsJsonObject("register").getAsJsonObject("people")
                .getAsJsonObject("0012345679").getAsJsonArray("Vehicles")) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                values.put(field.getKey(), field.getValue().getAsString());
            }
            new VehicleDao().insertVehicle(values);
        }
    }

    private void openVehicles() throws Exception {
        app.signInDriver(MOBILE);
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        home = homeController.get();
        home.findViewById(R.id.vehicleInfoView).performClick();
        // Waits up to 5000 ms until the fragment in frameContainer is a VehicleListFragment, so
        // the list's views exist for list().
        AppRule.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.frameContainer)
                instanceof VehicleListFragment, 5000);
    }

    private View editForm() throws Exception {
        // Both the fragment and its view must exist; the view is what the form helpers read.
        AppRule.idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("VehicleEditDialog") != null
                && ((VehicleEditDialog) home.getSupportFragmentManager().findFragmentByTag("VehicleEditDialog")).getView() != null, 5000);
        return ((VehicleEditDialog) home.getSupportFragmentManager().findFragmentByTag("VehicleEditDialog")).getView();
    }

    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.vehicleList);
        // Measuring and laying out by hand at 1000 by 2000 binds the rows, so
        // findViewHolderForAdapterPosition finds them without a scroll.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Looks a vehicle up by VehicleSmartNumber in the registry's stored list; returns null when it
     * is not there.
     */
    private JsonObject registered(String smartNumber) {
        for (JsonElement e : app.server.store.getAsJsonObject("register").getAsJsonObject("people")
                .getAsJsonObject("0012345679").getAsJsonArray("Vehicles")) {
            if (e.getAsJsonObject().get("VehicleSmartNumber").getAsString().equals(smartNumber)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Setting the text fires the field's listeners, which is how a 7-digit smart number starts a
     * search.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private long calls(String name) {
        return app.calls(name).size();
    }

    /** Types the smart number (7 digits search by themselves) and waits for the registry's answer. */
    private void search(View form, String smartNumber) throws Exception {
        // The count taken before typing lets the wait end only after a new getVehicleBySmartNumber
        // call, and only once no progress dialog is still showing.
        long before = calls("getVehicleBySmartNumber");
        type(form, R.id.smartNumberInput, smartNumber);
        AppRule.idleUntil(() -> calls("getVehicleBySmartNumber") > before && !ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10000);
    }

    /** OK on the form; returns the result dialog once the answer is in. */
    private Dialog save(View form) throws Exception {
        // Waits until the latest dialog has a txt_msg view and is showing, so both success and
        // refusal messages are returned.
        form.findViewById(R.id.btn_ok).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString();
    }

    @Test
    public void addsAVehicleBySmartNumberAndChoosesIt() throws Exception {
        // One vehicle is kept locally and is the selected one, which the home line shows.
        keepRegisteredVehicles();
        openVehicles();
        TextView vehicleInfo = home.findViewById(R.id.vehicleInfoView);
        assertEquals("تريلي کفي", vehicleInfo.getText().toString());
        assertEquals(1, list().getAdapter().getItemCount());

        home.findViewById(R.id.addVehicleButton).performClick();
        View form = editForm();
        search(form, "2345678");
        // The registry's loading type 102 picks the capacity and the loader type; the plate comes from the card.
        assertEquals(View.VISIBLE, form.findViewById(R.id.resultLayout).getVisibility());
        assertEquals("ده چرخ", ((TextView) form.findViewById(R.id.capacitySpinner)).getText().toString());
        assertEquals("بغلدار", ((TextView) form.findViewById(R.id.loaderSpinner)).getText().toString());
        assertTrue(((TextView) form.findViewById(R.id.carTagText)).getText().toString().contains("45ب678 ایران 22"));
        type(form, R.id.widthInput, "2.5");
        type(form, R.id.heightInput, "3.5");
        type(form, R.id.capacityInput, "18");
        // The save adds the vehicle to the registry with the card's Vin and the typed capacity,
        // not selected because another vehicle is already current.
        Dialog result = save(form);
        assertEquals(home.getString(R.string.msg_vehicleadded), text(result));
        JsonObject stored = registered("2345678");
        assertEquals("NAAM21DB0LE234567", stored.get("Vin").getAsString());
        assertEquals(18.0, stored.get("Capacity").getAsDouble(), 0);
        assertEquals(0, stored.get("Selected").getAsInt());

        // OK puts a fresh list in place: the new vehicle is the second row, not chosen yet.
        result.findViewById(R.id.btn_ok).performClick();
        AppRule.idleFor(200);
        // The table now holds two vehicles, with the new one second, carrying the plate from the
        // card and loader type 2.
        List<MyVehicle> vehicles = new VehicleDao().getAllVehicles();
        assertEquals(2, vehicles.size());
        assertEquals("2345678", vehicles.get(1).getVehicleSmartNumber());
        assertEquals("45ب678", vehicles.get(1).getCarTag());
        assertEquals(2, vehicles.get(1).getVehicleLoaderTypeID());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("تريلي کفي", vehicleInfo.getText().toString());

        // A tap on its row makes it the current vehicle, shown on the home screen.
        list().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("2345678", new VehicleDao().getSelectedVehicle().getVehicleSmartNumber());
        // Choosing it leaves exactly one selected vehicle and updates the home line.
        assertEquals(1, new VehicleDao().getAllVehicles().stream().filter(MyVehicle::isSelected).count());
        assertEquals("ده چرخ بغلدار", vehicleInfo.getText().toString());
    }

    @Test
    public void editsAVehicle() throws Exception {
        keepRegisteredVehicles();
        openVehicles();
        // The first row's edit button opens the same form, filled from the stored vehicle, with
        // the smart number field disabled.
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vehicleEditButton).performClick();
        View form = editForm();
        assertEquals("2.5", ((EditText) form.findViewById(R.id.widthInput)).getText().toString());
        assertFalse(form.findViewById(R.id.smartNumberInput).isEnabled());
        type(form, R.id.widthInput, "2.6");
        type(form, R.id.capacityInput, "26");
        // The app goes to the background and comes back before OK: the card's number stays.
        homeController.pause().stop();
        homeController.restart().resume();
        AppRule.idleFor(200);
        // After the round trip, the disabled field still holds 1234567, and that value is sent as
        // VehicleSmartNumber in updateMyVehicle.
        assertEquals("1234567", ((EditText) form.findViewById(R.id.smartNumberInput)).getText().toString());
        Dialog result = save(form);
        assertEquals(home.getString(R.string.msg_editsuccessful), text(result));
        assertEquals("1234567", app.lastCall("updateMyVehicle").param("VehicleSmartNumber"));
        assertEquals(2.6, registered("1234567").get("Width").getAsDouble(), 1e-6);
        assertEquals(26.0, registered("1234567").get("Capacity").getAsDouble(), 1e-6);
        // The local row gets the new width and capacity, while the plate and series stay as
        // stored.
        MyVehicle saved = new VehicleDao().getSelectedVehicle();
        assertEquals(2.6f, saved.getWidth(), 1e-6);
        assertEquals(26f, saved.getCapacity(), 1e-6);
        assertEquals("12ع345", saved.getCarTag());
        assertEquals(11, saved.getCarTagSeries());
    }

    @Test
    public void theFirstVehicleBecomesTheCurrentOne() throws Exception {
        // No vehicles are kept locally, so the home line shows the my-vehicles label and the empty
        // text is visible.
        openVehicles();
        TextView vehicleInfo = home.findViewById(R.id.vehicleInfoView);
        assertEquals(home.getString(R.string.str_myvehicles), vehicleInfo.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyVehiclesText).getVisibility());
        // The first registry entry is dropped before the add; afterwards the entry found for
        // 1234567 has Selected 1 and is the local current vehicle.
        app.server.store.getAsJsonObject("register").getAsJsonObject("people").getAsJsonObject("0012345679")
                .getAsJsonArray("Vehicles").remove(0);

        home.findViewById(R.id.addVehicleButton).performClick();
        View form = editForm();
        search(form, "1234567");
        type(form, R.id.widthInput, "2.5");
        type(form, R.id.heightInput, "4");
        type(form, R.id.capacityInput, "25");
        save(form);
        assertEquals(1, registered("1234567").get("Selected").getAsInt());
        assertEquals("1234567", new VehicleDao().getSelectedVehicle().getVehicleSmartNumber());
        assertEquals("تريلي کفي", vehicleInfo.getText().toString());
    }

    @Test
    public void unknownCardsAndIncompleteFormsAreRefused() throws Exception {
        openVehicles();
        home.findViewById(R.id.addVehicleButton).performClick();
        View form = editForm();
        TextInputLayout smartNumber = form.findViewById(R.id.smartNumberLayout);

        // Fewer than 7 digits never reach the server.
        type(form, R.id.smartNumberInput, "12345");
        // The error is read from the TextInputLayout, not from the EditText.
        form.findViewById(R.id.btn_search).performClick();
        assertEquals(home.getString(R.string.msg_invalidsmartnumberlength), smartNumber.getError().toString());
        assertEquals(0, calls("getVehicleBySmartNumber"));

        // A card the registry lacks (404) keeps the search open.
        search(form, "7654321");
        assertEquals(home.getString(R.string.msg_vehiclenotfound), smartNumber.getError().toString());
        // The result section stays hidden, so no form fields are offered for an unknown card.
        assertEquals(View.GONE, form.findViewById(R.id.resultLayout).getVisibility());

        // A loading type with no local mapping leaves both types to choose; saving is refused until then.
        type(form, R.id.smartNumberInput, "");
        search(form, "6789012");
        assertEquals(View.VISIBLE, form.findViewById(R.id.resultLayout).getVisibility());
        type(form, R.id.widthInput, "2.5");
        type(form, R.id.heightInput, "4");
        type(form, R.id.capacityInput, "25");
        // With no loader or capacity type chosen, saving shows the required-fields message and
        // makes no AddMyVehicle call, leaving the local table empty.
        Dialog result = save(form);
        assertEquals(home.getString(R.string.msg_requiredFiledNotValid), text(result));
        assertEquals(0, calls("AddMyVehicle"));
        assertTrue(new VehicleDao().getAllVehicles().isEmpty());
    }
}

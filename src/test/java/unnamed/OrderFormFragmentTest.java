/*
 * Drives MainActivity's new-request form through Robolectric against the server that AppRule
 * holds. Each test signs a driver in, opens the requests tab, opens a new form and fills each card
 * by tapping it, typing into its fields, picking spinner rows and pressing the card's submit
 * button. The tests then check what the server stores and which dialog is shown. They also check
 * the required-field warning for a blank form, the server's reason when a submit is refused or
 * unanswered, and a submit whose screen is destroyed before the reply arrives. Every helper looks
 * views up in screen, so screen must point at the activity last shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.activities.SendPhoto;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The waybill request form, opened from the requests tab, sent, then listed. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openFilledForm or by a test, and replaced in filledFormIsStoredAndListed once a new
     * MainActivity is built from the home intent.
     */
    private Activity screen;
    /**
     * Kept so anAnswerAfterTheScreenIsClosedIsDropped can take the activity through pause, stop
     * and destroy while a submit is still pending.
     */
    private ActivityController<MainActivity> mainScreen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the spinner's list and taps the row titled title. */
    private void pick(int id, String title) {
        screen.findViewById(id).performClick();
        // The click shows the spinner's list in a dialog, and the list is read from the dialog
        // shown last, so no other dialog may open between the click and this lookup.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            KeyValuePair row = (KeyValuePair) rows.getAdapter().getItem(i);
            // Rows of type 2 hold their label in getStringTitle and all other rows in getTitle.
            // The match is exact, so a title that differs in any character ends in the
            // AssertionError below.
            if (title.equals(row.getType() == 2 ? row.getStringTitle() : row.getTitle())) {
                // A fresh row view is built from the adapter for the click, and the index is
                // passed as both position and id.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps a card of the form, fills its section with fill, and taps its submit button. */
    private void section(int card, Runnable fill, int submit) {
        screen.findViewById(card).performClick();
        // Idling lets the card's section open, so the fill's findViewById calls find its fields.
        shadowOf(Looper.getMainLooper()).idle();
        fill.run();
        screen.findViewById(submit).performClick();
        // Idling again lets the submit finish before the next card is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openRequestsTab() throws Exception {
        // The driver is signed in before MainActivity is built, so the activity starts with a
        // session.
        app.signInDriver("09120000001");
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.tab_requests).performClick();
        // Waits up to 20000 ms for the list to exist and hold a row, so the tab's fetch has been
        // answered before the new-request button is used.
        AppRule.idleUntil(() -> main.findViewById(R.id.requestList) != null
                && ((RecyclerView) main.findViewById(R.id.requestList)).getAdapter().getItemCount() > 0, 20000);
        return main;
    }

    /** Fills every section of the open form as a driver would. */
    private void fillForm() {
        // The sender and receiver cards use the same field ids, so each section must be submitted
        // before the next card is opened, or its values would land in the other party.
        section(R.id.card_sender, () -> {
            type(R.id.partyName, "کارخانه سيمان");
            type(R.id.partyNationalCode, "0011111111");
            type(R.id.partyPostalCode, "1381111111");
            type(R.id.partyAddress, "جاده ساوه");
            pick(R.id.partyState, "تهران");
            pick(R.id.partyCity, "ري");
        }, R.id.partySubmit);
        section(R.id.card_receiver, () -> {
            type(R.id.partyName, "انبار کرج");
            type(R.id.partyNationalCode, "0022222222");
            type(R.id.partyPostalCode, "3122222222");
            type(R.id.partyAddress, "بلوار جمهوري");
            pick(R.id.partyState, "البرز");
            pick(R.id.partyCity, "کرج");
        }, R.id.partySubmit);
        section(R.id.card_profile, () -> {
            type(R.id.firstName, "علي");
            type(R.id.lastName, "رضايي");
            type(R.id.nationalId, "0012345679");
            type(R.id.birth, "1360/01/01");
            type(R.id.phone, "09120000001");
            type(R.id.email, "ali@example.com");
        }, R.id.btnSubmit);
        section(R.id.card_vehicle, () -> {
            pick(R.id.VehicleTypeSpinner, "ده چرخ");
            type(R.id.firstPlatePart, "5512345");
            type(R.id.secondPlatePart, "12");
            type(R.id.thirdPlatePart, "ع");
            type(R.id.fourthPlatePart, "345");
            type(R.id.plateCityText, "11");
        }, R.id.submitButton);
        section(R.id.card_description, () -> {
            pick(R.id.cargoGoods, "سيمان");
            pick(R.id.cargoPacking, "کيسه");
            type(R.id.cargoWeight, "20000");
            type(R.id.cargoValue, "300000000");
        }, R.id.cargoSubmit);
        section(R.id.card_price, () -> type(R.id.priceFreight, "9000000"), R.id.priceSubmit);
    }

    /** Opens a new request from the requests tab and fills it. */
    private void openFilledForm() throws Exception {
        screen = openRequestsTab();
        screen.findViewById(R.id.newRequestButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fillForm();
    }

    @Test
    public void filledFormIsStoredAndListed() throws Exception {
        openFilledForm();
        // The summary line is built from the sender section: the name, then the city, then the
        // state in parentheses.
        assertEquals("کارخانه سيمان - ري(تهران)", ((TextView) screen.findViewById(R.id.txt_sender)).getText().toString());

        screen.findViewById(R.id.btn_submit_order).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        // Index 3 is the fourth entry. The store holds three requests before a submit
        // (aRefusedFormShowsTheServerReason checks this), so the new one is appended after them.
        JsonObject stored = app.server.store.getAsJsonArray("requests").get(3).getAsJsonObject();
        String code = stored.get("request_code").getAsString();
        assertEquals("کارخانه سيمان", stored.get("sender_name").getAsString());
        assertEquals("کيسه", stored.get("packing_name").getAsString());
        assertEquals(9000000, stored.get("freight").getAsLong());
        Dialog done = ShadowDialog.getLatestDialog();
        // The expected text embeds the request_code read from the store, which ties the dialog to
        // the stored row.
        assertEquals("درخواست شما با کد رهگیری " + code + " ثبت گردید.",
                ((TextView) done.findViewById(R.id.message)).getText().toString());

        // The dialog's button goes on to the photos of the new request; its "continue" opens the home screen.
        done.findViewById(R.id.buttonDismiss).performClick();
        // getNextStartedActivity returns started intents in order, so the dismiss button's intent
        // must be the next one.
        Intent photos = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendPhoto.class.getName(), photos.getComponent().getClassName());
        assertEquals(code, photos.getStringExtra("strRequestCode"));
        SendPhoto sendPhoto = Robolectric.buildActivity(SendPhoto.class, photos).setup().get();
        sendPhoto.findViewById(R.id.back_btn).performClick();
        Intent home = shadowOf(sendPhoto).getNextStartedActivity();
        // screen is rebound to the new MainActivity, so the helpers and the lookups below act on
        // it and not on the first one.
        screen = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        screen.findViewById(R.id.tab_requests).performClick();
        AppRule.idleUntil(() -> screen.findViewById(R.id.requestList) != null
                && ((RecyclerView) screen.findViewById(R.id.requestList)).getAdapter().getItemCount() == 3, 20000);
        RecyclerView list = screen.findViewById(R.id.requestList);
        list.scrollToPosition(2);
        // Idling 200 ms after the scroll lets the row at position 2 be laid out; before that
        // findViewHolderForAdapterPosition can return null.
        AppRule.idleFor(200);
        TextView sender = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sender_name_text);
        assertEquals("کارخانه سيمان", sender.getText().toString());
    }

    private static String messageShown() throws Exception {
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Title and message are joined with "|" so that a single assertEquals checks both.
        return ((TextView) shown.findViewById(R.id.alertTitle)).getText() + "|" + ((TextView) shown.findViewById(R.id.message)).getText();
    }

    @Test
    public void missingFieldsAreNamedAndNothingIsSent() throws Exception {
        screen = openRequestsTab();
        screen.findViewById(R.id.newRequestButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A section sent blank stays open with its required fields marked.
        screen.findViewById(R.id.card_sender).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(R.id.partyName, "کارخانه سيمان");
        screen.findViewById(R.id.partySubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the name was typed, so the address carries the field_required error and the name
        // has no error.
        assertEquals(screen.getString(R.string.field_required), ((EditText) screen.findViewById(R.id.partyAddress)).getError().toString());
        assertEquals(null, ((EditText) screen.findViewById(R.id.partyName)).getError());
        // partyBack closes the section without submitting it.
        screen.findViewById(R.id.partyBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        screen.findViewById(R.id.btn_submit_order).performClick();
        String warning = messageShown();
        // Only the start and end of the warning are checked. It names each missing field with a
        // separator, and the sender name, typed before back was pressed, must not be among them.
        assertTrue(warning, warning.startsWith("هشدار|برای درخواست بارنامه ، کد ملی فرستنده ، آدرس فرستنده ، "));
        assertTrue(warning, !warning.contains("نام فرستنده") && warning.endsWith(" وزن محموله ،  الزامی می باشد."));
        // No recorded call whose path ends with insertRequest means the form stopped before any
        // request went out.
        assertEquals(0, app.server.calls.stream().filter(c -> c.path.endsWith("insertRequest")).count());
    }

    @Test
    public void aRefusedFormShowsTheServerReason() throws Exception {
        openFilledForm();
        // The driver has signed in on another phone since: the server knows another token.
        app.server.store.getAsJsonObject("drivers").getAsJsonObject("09120000001").addProperty("Token", "tok-2");
        screen.findViewById(R.id.btn_submit_order).performClick();
        assertEquals(" خطا 403|راننده شناخته نشد", messageShown());
        // The store still holds three requests, so the refused submit added nothing.
        assertEquals(3, app.server.store.getAsJsonArray("requests").size());

        // With no answer at all, the driver is told so too.
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.dismiss();
        // With the server closed, the next submit gets no answer at all.
        app.server.close();
        screen.findViewById(R.id.btn_submit_order).performClick();
        // Waits for a dialog other than the dismissed one, because messageShown alone would match
        // the old MessageDialog at once.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != refused, 20000);
        // With no answer, the title carries no status code after the error word.
        assertEquals(" خطا |" + screen.getString(R.string.server_failure), messageShown());
    }

    @Test
    public void anAnswerAfterTheScreenIsClosedIsDropped() throws Exception {
        openFilledForm();
        screen.findViewById(R.id.btn_submit_order).performClick();
        // The activity is destroyed right after the tap, before the reply can arrive.
        mainScreen.pause().stop().destroy();
        // Waits until the store holds four requests, so the server has handled the submit. The 500
        // ms idle then delivers the reply to the destroyed screen, and the test passes only if
        // nothing throws.
        AppRule.idleUntil(() -> app.server.store.getAsJsonArray("requests").size() == 4, 20000);
        AppRule.idleFor(500);
    }
}

/*
 * Tests the open requests in MainActivity's requests tab against the server that AppRule holds:
 * reserving a request, uploading a photo for it, accepting an offer from its details, the server's
 * 409 refusals, and the empty-list notes. openRequestsTab signs the driver in and waits for the
 * driver id before opening the tab. row waits for an exact row count and lays out one row. request
 * looks up stored rows by request_code, so the tests can change the store directly to set up each
 * case and can read back what the app sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.activities.MainActivityRequest;
import ir.quatenex.activities.SendPhoto;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The open requests in the home screen's requests tab: reserve (then my shipments), photos, offers. */
@RunWith(RobolectricTestRunner.class)
public class RequestFragmentTest {

    /**
     * The signed-in driver, whose id the store gives as "1".
     */
    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    private MainActivity openRequestsTab() throws Exception {
        app.signInDriver(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for AppState to hold driver id "1", the value a reservation is expected to write
        // into driver_id1.
        AppRule.idleUntil(() -> AppState.getDriverId().equals("1"), 20000);
        main.findViewById(R.id.tab_requests).performClick();
        return main;
    }

    /**
     * A linear scan of the stored requests by request_code. It returns null when none matches, so
     * a caller that reads a field then fails with NullPointerException.
     */
    private static JsonObject request(AppRule app, String code) {
        for (com.google.gson.JsonElement e : app.server.store.getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("request_code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The open list once it shows count rows, its row at position laid out. */
    private static RecyclerView.ViewHolder row(Activity screen, int count, int position) throws Exception {
        // Waits up to 20000 ms for exactly count rows. The scroll and 200 ms idle then lay out the
        // row, because findViewHolderForAdapterPosition returns null for a row not yet laid out.
        AppRule.idleUntil(() -> screen.findViewById(R.id.requestList) != null
                && ((RecyclerView) screen.findViewById(R.id.requestList)).getAdapter().getItemCount() == count, 20000);
        RecyclerView list = screen.findViewById(R.id.requestList);
        list.scrollToPosition(position);
        AppRule.idleFor(200);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void reservingAnOpenRequestMovesItToMyShipments() throws Exception {
        MainActivity main = openRequestsTab();
        RecyclerView.ViewHolder row = row(main, 2, 0);
        assertEquals("تهران", ((TextView) row.itemView.findViewById(R.id.sender_city_text)).getText().toString());
        // Freight is shown with comma thousands separators, then the currency word and a trailing
        // space.
        assertEquals("12,000,000 تومان ", ((TextView) row.itemView.findViewById(R.id.freight_text)).getText().toString());

        row.itemView.findViewById(R.id.dialog_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("درخواست رزرو شما با موفقیت ثبت شد.", ((TextView) done.findViewById(R.id.message)).getText().toString());
        // The reservation writes this driver's id into the stored request.
        assertEquals("1", request(app, "RQ-1001").get("driver_id1").getAsString());

        main.findViewById(R.id.myShipmentsButton).performClick();
        // myShipmentsButton starts MainActivityRequest, which is built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityRequest.class.getName(), next.getComponent().getClassName());
        MainActivityRequest shipments = Robolectric.buildActivity(MainActivityRequest.class, next).setup().get();
        // Newest first: the one just reserved, then the one reserved before.
        RecyclerView.ViewHolder mine = row(shipments, 2, 0);
        // Rows in my shipments use ShipmentAdapter's holder and not the open list's.
        assertTrue(mine instanceof ShipmentAdapter.ShipmentViewHolder);
        assertEquals("کاشي", ((TextView) mine.itemView.findViewById(R.id.goodsName)).getText().toString());
    }

    /**
     * Runs with Robolectric's native graphics mode, so the bitmaps made for the photo hold real
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenForARequestIsUploadedAndHeldByTheServer() throws Exception {
        MainActivity main = openRequestsTab();
        row(main, 2, 1).itemView.findViewById(R.id.send_photo_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SendPhoto photos = Robolectric.buildActivity(SendPhoto.class, next).setup().get();
        // The camera is installed before the add-photo tap and answered after it, with true as the
        // capture's outcome.
        AppRule.installCamera(photos);
        photos.findViewById(R.id.add_photo_btn).performClick();
        AppRule.answerCamera(photos, true);

        AppRule.idleUntil(() -> "عکس با موفقیت ارسال شد.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The first file entry on the request gives the id under which the server keeps the
        // photo's data, which must not be empty.
        JsonObject file = request(app, "RQ-1002").getAsJsonArray("files").get(0).getAsJsonObject();
        String id = file.get("id").getAsString();
        assertTrue(app.server.store.getAsJsonObject("waybill").getAsJsonObject("photos").get(id).getAsString().length() > 0);
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.recyclerview_gallery)).getAdapter().getItemCount());

        // Back in the tab, fetched again, the request shows the server's photo.
        photos.findViewById(R.id.back_btn).performClick();
        // Switching to the wallet tab and back makes the requests tab fetch again.
        main.findViewById(R.id.tab_wallet).performClick();
        AppRule.idleFor(100);
        main.findViewById(R.id.tab_requests).performClick();
        row(main, 2, 1);
        // Polls because the thumbnails fill only after their own load; the null checks cover a row
        // or adapter not yet set up.
        AppRule.idleUntil(() -> {
            RecyclerView.ViewHolder second = ((RecyclerView) main.findViewById(R.id.requestList)).findViewHolderForAdapterPosition(1);
            RecyclerView thumbnails = second == null ? null : second.itemView.findViewById(R.id.filesRecycler);
            return thumbnails != null && thumbnails.getAdapter() != null && thumbnails.getAdapter().getItemCount() == 1;
        }, 20000);
    }

    @Test
    public void anOfferAcceptedInTheDetailsGoesToTheRequest() throws Exception {
        MainActivity main = openRequestsTab();
        row(main, 2, 0).itemView.findViewById(R.id.details_button).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView offers = details.findViewById(R.id.requestOffers);
        // Waits for both offers, then idles so the second offer's row is laid out.
        AppRule.idleUntil(() -> offers.getAdapter().getItemCount() == 2, 20000);
        AppRule.idleFor(200);
        RecyclerView.ViewHolder second = offers.findViewHolderForAdapterPosition(1);
        assertEquals("12,000,000 تومان ", ((TextView) second.itemView.findViewById(R.id.tvDeliveryFee)).getText().toString());

        second.itemView.findViewById(R.id.btnAcceptOffer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        // Accepting closes the details dialog and stores the offering company, status "2" and the
        // offer's freight on the request.
        assertTrue(!details.isShowing());
        JsonObject accepted = request(app, "RQ-1001");
        assertEquals("حمل و نقل آزادي", accepted.get("company_name").getAsString());
        assertEquals("2", accepted.get("status_request").getAsString());
        assertEquals(12000000, accepted.get("freight").getAsLong());
    }

    /** Message of the dialog shown last, once it is a MessageDialog. */
    private static String messageShown() throws Exception {
        // Also requires the dialog to be showing, since a dismissed MessageDialog stays the latest
        // dialog until a new one is shown.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog shown = ShadowDialog.getLatestDialog();
        return ((TextView) shown.findViewById(R.id.alertTitle)).getText() + "|" + ((TextView) shown.findViewById(R.id.message)).getText();
    }

    @Test
    public void refusalsShowTheServerReason() throws Exception {
        MainActivity main = openRequestsTab();
        RecyclerView.ViewHolder first = row(main, 2, 0);
        // Another driver takes the first request while the list is on screen.
        request(app, "RQ-1001").addProperty("driver_id1", "9");
        // The list on screen still offers the request, so the server's 409 reason is shown.
        first.itemView.findViewById(R.id.dialog_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(" خطا 409|این درخواست قبلا رزرو یا لغو شده است", messageShown());
        ShadowDialog.getLatestDialog().dismiss();

        // The second request's company has taken the offer of another one already.
        app.server.store.getAsJsonObject("waybill").getAsJsonArray("offers").get(2).getAsJsonObject().addProperty("status_offer", "2");
        row(main, 2, 1).itemView.findViewById(R.id.details_button).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView offers = details.findViewById(R.id.requestOffers);
        // Only one offer is listed for the second request.
        AppRule.idleUntil(() -> offers.getAdapter().getItemCount() == 1, 20000);
        AppRule.idleFor(200);
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAcceptOffer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(" خطا 409|برای این درخواست قبلا پیشنهادی پذیرفته شده است", messageShown());
        // On refusal the details dialog stays open, and the request keeps status "1".
        assertTrue(details.isShowing());
        assertEquals("1", request(app, "RQ-1002").get("status_request").getAsString());
    }

    @Test
    public void emptyListsShowTheirNotes() throws Exception {
        // Before the tab opens, the first request is given to another driver and the third stored
        // offer is removed. The remaining request then shows no_offers in its details.
        request(app, "RQ-1001").addProperty("driver_id1", "9");
        app.server.store.getAsJsonObject("waybill").getAsJsonArray("offers").remove(2);
        MainActivity main = openRequestsTab();
        row(main, 1, 0).itemView.findViewById(R.id.details_button).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        TextView state = details.findViewById(R.id.requestDetailsState);
        AppRule.idleUntil(() -> state.getText().toString().equals(main.getString(R.string.no_offers)), 20000);
        assertEquals(android.view.View.VISIBLE, state.getVisibility());
        details.dismiss();

        // The last one is taken too; the tab fetches the list again when it comes back.
        request(app, "RQ-1002").addProperty("driver_id1", "9");
        // Switching tabs and back fetches the list again, which is now empty.
        main.findViewById(R.id.tab_wallet).performClick();
        AppRule.idleFor(100);
        main.findViewById(R.id.tab_requests).performClick();
        // The empty note becomes visible and the adapter holds no rows.
        AppRule.idleUntil(() -> main.findViewById(R.id.emptyRequests) != null
                && main.findViewById(R.id.emptyRequests).getVisibility() == android.view.View.VISIBLE, 20000);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.requestList)).getAdapter().getItemCount());
    }
}

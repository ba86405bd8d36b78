package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import javax.imageio.ImageIO;

/** J32: the open requests in the home screen's requests tab, reserving one, my shipments. */
@RunWith(RobolectricTestRunner.class)
public class RequestFragmentTest {

    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    private MainActivity openRequestsTab() throws Exception {
        app.signInDriver(MOBILE, "tok-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRule.idleUntil(() -> AppState.getDriverId().equals("1"), 20000);
        main.findViewById(R.id.tab_requests).performClick();
        return main;
    }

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
        assertEquals("12,000,000 تومان ", ((TextView) row.itemView.findViewById(R.id.freight_text)).getText().toString());

        row.itemView.findViewById(R.id.dialog_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("درخواست رزرو شما با موفقیت ثبت شد.", ((TextView) done.findViewById(R.id.message)).getText().toString());
        assertEquals("1", request(app, "RQ-1001").get("driver_id1").getAsString());

        main.findViewById(R.id.myShipmentsButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivityRequest.class.getName(), next.getComponent().getClassName());
        MainActivityRequest shipments = Robolectric.buildActivity(MainActivityRequest.class, next).setup().get();
        // Newest first: the one just reserved, then the one reserved before.
        RecyclerView.ViewHolder mine = row(shipments, 2, 0);
        assertTrue(mine instanceof ShipmentAdapter.ShipmentViewHolder);
        assertEquals("کاشي", ((TextView) mine.itemView.findViewById(R.id.goodsName)).getText().toString());
    }

    @Test
    public void aPhotoTakenForARequestIsUploadedAndHeldByTheServer() throws Exception {
        MainActivity main = openRequestsTab();
        row(main, 2, 1).itemView.findViewById(R.id.send_photo_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SendPhoto photos = Robolectric.buildActivity(SendPhoto.class, next).setup().get();

        // The phone's camera (a host part): it handles the capture intent and writes a JPEG where it is told.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(photos.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        photos.findViewById(R.id.add_photo_btn).performClick();
        Intent capture = shadowOf(photos).getNextStartedActivityForResult().intent;
        // file_paths.xml: "external_files" is the app's external files folder.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(photos.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(shot)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(photos).receiveResult(capture, Activity.RESULT_OK, null);

        AppRule.idleUntil(() -> "عکس با موفقیت ارسال شد.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        JsonObject file = request(app, "RQ-1002").getAsJsonArray("files").get(0).getAsJsonObject();
        String id = file.get("id").getAsString();
        assertTrue(app.server.store.getAsJsonObject("waybill").getAsJsonObject("photos").get(id).getAsString().length() > 0);
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.recyclerview_gallery)).getAdapter().getItemCount());
    }

    @Test
    public void anOfferAcceptedInTheDetailsGoesToTheRequest() throws Exception {
        MainActivity main = openRequestsTab();
        row(main, 2, 0).itemView.findViewById(R.id.details_button).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView offers = details.findViewById(R.id.requestOffers);
        AppRule.idleUntil(() -> offers.getAdapter().getItemCount() == 2, 20000);
        AppRule.idleFor(200);
        RecyclerView.ViewHolder second = offers.findViewHolderForAdapterPosition(1);
        assertEquals("12,000,000 تومان ", ((TextView) second.itemView.findViewById(R.id.tvDeliveryFee)).getText().toString());

        second.itemView.findViewById(R.id.btnAcceptOffer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        assertTrue(!details.isShowing());
        JsonObject accepted = request(app, "RQ-1001");
        assertEquals("حمل و نقل آزادي", accepted.get("company_name").getAsString());
        assertEquals("2", accepted.get("status_request").getAsString());
        assertEquals(12000000, accepted.get("freight").getAsLong());
    }
}

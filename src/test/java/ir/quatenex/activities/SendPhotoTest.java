/*
 * Drives the photo screen of one request, opened with request code RQ-1002, through AppRule's
 * camera hooks and its local server, then checks the gallery rows, the empty-text view, the latest
 * toast and the server's recorded calls. Each test signs a driver in and stores driverId before
 * building the activity. installCamera has to run before the add-photo click, so that the camera
 * request the click makes can later be answered by answerCamera, on the same activity or on one
 * rebuilt from saved state.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsManager;

/** A request's photos: SendPhoto as a request's row opens it, the camera answering as the phone's would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendPhotoTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own AppRule, with its
     * own server store and call log.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void aCancelledShotSendsNothingAndARefusedUploadShowsItsCode() throws Exception {
        app.signInDriver("09120000001");
        PrefsManager.getInstance().putString("driverId", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPhoto.class).putExtra("strRequestCode", "RQ-1002");
        SendPhoto photos = Robolectric.buildActivity(SendPhoto.class, intent).setup().get();
        AppRule.installCamera(photos);
        RecyclerView gallery = photos.findViewById(R.id.recyclerview_gallery);

        photos.findViewById(R.id.add_photo_btn).performClick();
        // Answering false is a cancelled shot: nothing is listed, so the gallery has zero rows and
        // the empty text stays visible.
        AppRule.answerCamera(photos, false);
        AppRule.idleFor(500);
        assertEquals(0, gallery.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.custom_empty_view_text_photoes).getVisibility());

        // The driver has signed in on another phone since: the server knows another token.
        app.server.store.getAsJsonObject("drivers").getAsJsonObject("09120000001").addProperty("Token", "tok-2");
        // After the server's token changes, a taken shot is still listed locally as one row, while
        // the upload is refused: the waybill's photo store stays empty and exactly one uploadPhoto
        // call is logged.
        photos.findViewById(R.id.add_photo_btn).performClick();
        AppRule.answerCamera(photos, true);
        // Waits up to 20000 ms for the toast that carries the 403 code.
        AppRule.idleUntil(() -> "403 خطا ".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals(1, gallery.getAdapter().getItemCount());
        assertTrue(app.server.store.getAsJsonObject("waybill").getAsJsonObject("photos").size() == 0);
        assertEquals(1, app.server.calls.stream().filter(c -> c.path.endsWith("uploadPhoto")).count());
    }

    @Test
    public void aShotTakenWhileTheScreenWasRecreatedIsListedAndSent() throws Exception {
        app.signInDriver("09120000001");
        PrefsManager.getInstance().putString("driverId", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendPhoto.class).putExtra("strRequestCode", "RQ-1002");
        // The controller is kept, not just the activity, so the test can run pause, stop,
        // saveInstanceState and destroy itself.
        ActivityController<SendPhoto> before = Robolectric.buildActivity(SendPhoto.class, intent).setup();
        AppRule.installCamera(before.get());
        // The camera is launched from this first instance, but its answer is delivered to the
        // rebuilt one.
        before.get().findViewById(R.id.add_photo_btn).performClick();

        // The system drops the screen while the camera runs, and builds it again from its saved state.
        Bundle state = new Bundle();
        before.pause().stop().saveInstanceState(state).destroy();
        // setup(state) restores from the saved bundle, so the pending shot has to survive
        // recreation for the upload to happen at all.
        SendPhoto photos = Robolectric.buildActivity(SendPhoto.class, intent).setup(state).get();
        AppRule.answerCamera(photos, true);
        AppRule.idleUntil(() -> "عکس با موفقیت ارسال شد.".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // One upload, one listed row, and the empty text GONE show the shot was handled exactly
        // once after recreation.
        assertEquals(1, app.calls("uploadPhoto").size());
        assertEquals(1, ((RecyclerView) photos.findViewById(R.id.recyclerview_gallery)).getAdapter().getItemCount());
        assertEquals(View.GONE, photos.findViewById(R.id.custom_empty_view_text_photoes).getVisibility());
    }
}

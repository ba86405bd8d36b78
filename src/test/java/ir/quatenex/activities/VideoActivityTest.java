/*
 * Opens the videos screen from the home screen's video card and checks its list of two titles. It
 * downloads the first video into AppConfig.moviesPath and checks that the player is given that
 * file. With the server closed, it checks for the error toast.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/** The training videos (NewHomeActivity's video card): the list, and one downloaded and played. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * VideoActivity is built from the intent the card click started, so this also checks that the
     * card leads to it.
     */
    private VideoActivity open() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHomeActivity.class)).setup().get();
        home.findViewById(R.id.newHome_VideoCard).performClick();
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void listAndDownloadOneVideo() throws Exception {
        VideoActivity activity = open();
        ListView list = activity.findViewById(R.id.videoList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("ثبت نوبت در سالن بار", list.getAdapter().getItem(0));

        // Position 0 picks the first video; the download indicator going GONE marks the end of the
        // download.
        list.performItemClick(null, 0, 0);
        View hint = activity.findViewById(R.id.fileDlIndicator);
        AppRule.idleUntil(() -> hint.getVisibility() == View.GONE, 20000);
        // The file is saved as turn.mp4 under moviesPath, and its bytes must equal the server's
        // downloads entry.
        File video = new File(AppConfig.moviesPath + "turn.mp4");
        assertEquals(app.server.store.getAsJsonObject("downloads").get("turn.mp4").getAsString(),
                new String(Files.readAllBytes(video.toPath()), StandardCharsets.UTF_8));
        VideoView player = activity.findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player is made visible and given the downloaded file's path.
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());

        // Clicking the activity's back button finishes it.
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDownloadShowsTheError() throws Exception {
        VideoActivity activity = open();
        // Closing the server before the click makes the download fail; the toast shows
        // download_video_error and the indicator stays visible.
        app.server.close();
        ((ListView) activity.findViewById(R.id.videoList)).performItemClick(null, 1, 1);
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.download_video_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fileDlIndicator).getVisibility());
    }
}

/*
 * Robolectric tests of rating a company after an allocation. The screen shows the company name
 * from its extras, sends the stars, the comment, the mobile number and the ids, and finishes on
 * success. open stores the mobile number in PrefsManager before building the screen, because the
 * stored vote's Mobile is checked against it. A refused vote and a failed call must each show
 * their toast and leave the screen open.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsManager;

/** Rating a company after an allocation (ScoreActivity, with the extras its code reads). */
@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private ScoreActivity open() {
        PrefsManager.getInstance().putString("mobile", "09120000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)
                .putExtra("CompanyName", "باربري ايران پيما").putExtra("CompanyID", 101).putExtra("AllocationID", 5001L);
        // setup() takes the screen through resume without making it visible; these clicks work
        // without that.
        return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
    }

    @Test
    public void voteIsKept() throws Exception {
        ScoreActivity activity = open();
        assertEquals("باربري ايران پيما", ((TextView) activity.findViewById(R.id.textView78)).getText().toString());
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) activity.findViewById(R.id.editText9)).setText("بارگیری سریع");
        activity.findViewById(R.id.submit).performClick();
        // Finishing marks a saved vote, so the wait ends before the toast and the store are read.
        AppRule.idleUntil(activity::isFinishing, 20000);

        assertEquals(activity.getString(R.string.score_saved), ShadowToast.getTextOfLatestToast());
        JsonArray scores = app.server.store.getAsJsonObject("tools").getAsJsonArray("companyScores");
        // The newest vote is the last entry in the stub store's companyScores.
        JsonObject vote = scores.get(scores.size() - 1).getAsJsonObject();
        assertEquals("09120000001", vote.get("Mobile").getAsString());
        // The int extra 101 and the long extra 5001 are compared as strings, so the check holds
        // whether the server stored them as numbers or as text.
        assertEquals("101", vote.get("CompanyID").getAsString());
        assertEquals("5001", vote.get("AllocationID").getAsString());
        assertEquals(4, vote.get("Score").getAsInt());
        assertEquals("بارگیری سریع", vote.get("Comment").getAsString());
    }

    /** A vote the server refuses (no stars) and a failed call leave the screen open with their messages. */
    @Test
    public void refusedVoteAndNetworkError() throws Exception {
        ScoreActivity activity = open();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(0);
        // With zero stars the server refuses the vote, and the screen shows score_error and stays
        // open.
        activity.findViewById(R.id.submit).performClick();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Closing the server makes the next submit fail at the network level.
        app.server.close();
        // Cleared so the wait needs a new toast, not the one left by the refusal.
        ShadowToast.reset();
        activity.findViewById(R.id.submit).performClick();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.networkConnectionError), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}

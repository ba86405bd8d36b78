/*
 * Reaches AVBaseInfoActivity the way a user does: it clicks the menu button and builds the screen
 * from the intent that the click started. It fills phone, price and the instalment box, puts a
 * camera picture in the first slot, then leaves with back and a pause. Only after that does it
 * check what the preferences hold.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfig;

/** The smart exhibition (ExhibitionActivity's second button) keeps the ad's phone, price, instalment and pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AVBaseInfoActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void adFormAndACameraPictureAreKeptWhenLeft() throws Exception {
        ExhibitionActivity menu = Robolectric.buildActivity(ExhibitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExhibitionActivity.class)).setup().get();
        menu.findViewById(R.id.smart_exhibitions_button).performClick();
        // getNextStartedActivity returns the intent the button click recorded, so the screen
        // receives the same extras as in the app.
        ActivityController<AVBaseInfoActivity> screen = Robolectric.buildActivity(AVBaseInfoActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().visible();
        AVBaseInfoActivity form = screen.get();
        ((EditText) form.findViewById(R.id.edt_Phone)).setText("09120000001");
        EditText price = form.findViewById(R.id.edt_Price);
        price.setText("1250000");
        assertEquals("1,250,000", price.getText().toString());
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        // A picture from the camera fills the first slot.
        AppRule.installCamera(form);
        // The camera is installed before the slot is clicked, so the capture started from the
        // dialog's cardCamera item gets an answer from AppRule.answerCamera.
        ImageView slot = form.findViewById(R.id.imageView1);
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cardCamera).performClick();
        AppRule.answerCamera(form, true);
        // The picture has been decoded into the slot's ImageView, not just recorded.
        assertEquals(64, ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth());
        form.findViewById(R.id.back).performClick();
        // The reads come after both back and pause, so the values may be written by either step.
        screen.pause();

        assertEquals("09120000001", AppConfig.preferences.getString("AV_PHONE", ""));
        assertEquals("1250000", AppConfig.preferences.getString("AV_PRICE", ""));
        // The checked instalment box is stored as 1.
        assertEquals(1, AppConfig.preferences.getInt("AV_INSTALLMENT", 0));
        // The slot's tag and the saved string must be equal. A length over 100 shows that
        // something long was stored in place of the default "0".
        assertEquals(slot.getTag(), AppConfig.preferences.getString("AV_IMAGE1", "0"));
        assertTrue(AppConfig.preferences.getString("AV_IMAGE1", "0").length() > 100);
    }
}

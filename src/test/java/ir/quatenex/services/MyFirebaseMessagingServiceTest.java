/*
 * Feeds a push intent straight into MyFirebaseMessagingService.handleIntent and reads the
 * notification it posts from the shadow NotificationManager. deliver() builds the intent and finds
 * the notification by the message's id field. It then checks the channel, the title with its
 * markup gone, the text, and that a tap opens MainActivity. The two tests differ only in whether
 * an image field is sent. With an image, the download is expected at the rule's server.
 */
package ir.quatenex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push message as Google Play services hands it to the app's messaging service (the intent of a
 * received FCM message: the sender, the message id and the data fields as extras).
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The rule's server answers the picture request of the second test, and its recorded path is
     * read back there.
     */
    @Rule
    public AppRule app = new AppRule();

    private Notification deliver(String id, String image) {
        Application context = RuntimeEnvironment.getApplication();
        // Robolectric starts the app with no runtime permissions, and on Android 13 and later
        // posting notifications needs this one.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // These extras match those of a received FCM message; the data id is reused as the
        // notification id below.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "/topics/Driver")
                .putExtra("google.message_id", "0:" + id)
                .putExtra("id", id)
                .putExtra("title", "<b>بار جدید</b>")
                .putExtra("message", "بار تهران به اصفهان ثبت شد");
        if (image != null) {
            push.putExtra("image", image);
        }
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.handleIntent(push);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The data id is parsed as an int, so it must be numeric: "7" is looked up as notification
        // 7.
        Notification shown = shadowOf(manager).getNotification(Integer.parseInt(id));
        assertNotNull("no notification " + id, shown);
        assertEquals(context.getString(R.string.default_notification_channel_id), shown.getChannelId());
        // The channel must also exist, since on Android 8 and later a notification on a channel
        // never created is not shown.
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        // The title was sent with <b> tags and is expected back as plain text.
        assertEquals("بار جدید", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("بار تهران به اصفهان ثبت شد", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent wrapped by the notification's PendingIntent.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        return shown;
    }

    @Test
    public void aPushMessageShowsItsNotification() {
        Notification shown = deliver("7", null);
        assertNull(shown.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aPushMessageWithAPictureShowsThePicture() {
        Notification shown = deliver("8", "https://app.example/images/ex1-1.png");
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(shown.getLargeIcon());
        // Only the path is compared: the app's request went to the rule's server, whatever host
        // the image field named.
        assertEquals("/images/ex1-1.png", app.server.calls.get(app.server.calls.size() - 1).path);
    }
}

/*
 * Turns incoming FCM data messages into system notifications and keeps topic subscriptions in step
 * with the registration token. onMessageReceived routes each message that has a data payload by
 * its "image" key. Without that key sendNotification builds a plain notification; with it
 * sendImageNotification fetches a bitmap and shows it in an expanded picture style. Both builders
 * read the "id", "title" and "message" keys, share one channel and open MainActivity on tap.
 * onNewToken stores the token in AppConfig.preferences and subscribes to the "All" and "Driver"
 * topics.
 */
package ir.quatenex.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.quatenex.G;
import ir.quatenex.R;
import ir.quatenex.activities.MainActivity;

import unnamed.AppConfig;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.e(TAG, "onMessageReceived: step1");
        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "onMessageReceived: step2");
            Log.e(TAG, "MessageData data payload: " + remoteMessage.getData());

            // Only the presence of the "image" key picks the branch; its value is not checked
            // here.
            if (remoteMessage.getData().get("image") == null) {
                // Handle message
                sendNotification(remoteMessage);
            } else {
                Log.e(TAG, "onMessageReceived: step3");
                sendImageNotification(remoteMessage);
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "Refreshed token");
        // The stored token is read before it is overwritten below, and a non-empty one means an
        // earlier registration, so the Driver topic is dropped and then subscribed again; these
        // calls are asynchronous and their completion is not awaited.
        if(!AppConfig.preferences.getString("FTOKEN","").equals(""))
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Driver");
        AppConfig.preferences.edit().putString("FTOKEN", token).apply();
        FirebaseMessaging.getInstance().subscribeToTopic("All").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                Log.d(TAG, "subscribed to All");
            }
        });
        // Set on every token refresh whether or not the subscriptions succeed, since the listeners
        // only log.
        AppConfig.preferences.edit().putBoolean("CANSENDTOSERVER", true).apply();
        FirebaseMessaging.getInstance().subscribeToTopic("Driver").addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d(TAG, "subscribed to Driver");
            }
        });

        handleToken(token);
    }

    private void handleToken(String token) {
    }

    /**
     * Kept as a field, the last downloaded bitmap stays on the service between messages and is
     * replaced only when a message carries an "image" key.
     */
    private Bitmap image;

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param remoteMessage FCM message received.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // With the default id of 0, messages without "id" share one notification slot, and each
        // replaces the last; the same number is the PendingIntent request code. A non-numeric "id"
        // makes Integer.parseInt throw NumberFormatException.
        int id = 0;

        if (remoteMessage.getData().get("id") != null)
            id = Integer.parseInt(remoteMessage.getData().get("id"));

        Intent homeIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in its task, so a tap
        // returns to it rather than stacking on top.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent[] pendingIntent = new PendingIntent[1];
        // FLAG_IMMUTABLE is passed only from API 23 on. The notification id is used as the request
        // code, so each notification keeps its own pending intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pendingIntent[0] = PendingIntent.getActivity(getApplicationContext(), id, homeIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        else
            pendingIntent[0] = PendingIntent.getActivity(getApplicationContext(), id, homeIntent, PendingIntent.FLAG_ONE_SHOT);


        // Title and message are parsed as HTML, so markup in the payload renders as styled text;
        // auto-cancel removes the notification when tapped.
        Notification n = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(2131231147)
                .setContentTitle(Html.fromHtml(remoteMessage.getData().get("title")))
                .setContentText(Html.fromHtml(remoteMessage.getData().get("message")))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent[0])
                .setPriority(Notification.PRIORITY_MAX)
                .setGroup("ir.quatenex.NOTIFICATION_APP")
                .build();
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);
        // Channels exist only from API 26. Creating one whose id already exists leaves its
        // importance as first set, so repeating this on every message changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "پیام جدید", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id
                , n);
    }

    private void sendImageNotification(RemoteMessage remoteMessage) {
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int id = 0;

        if (remoteMessage.getData().get("id") != null)
            id = Integer.parseInt(remoteMessage.getData().get("id"));


        // Only the image branch calls this method, so the key is always present here. The bitmap
        // is fetched synchronously, which relies on onMessageReceived running off the main thread.
        if (remoteMessage.getData().get("image") != null) {
            image = G.downloadBitmap(remoteMessage.getData().get("image"));
        }

        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, homeIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Notification n = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(2131231147)
                .setContentTitle(Html.fromHtml(remoteMessage.getData().get("title")))
                .setContentText(Html.fromHtml(remoteMessage.getData().get("message")))
                .setLargeIcon(image)
                .setStyle((new NotificationCompat.BigPictureStyle()).bigPicture(image).bigLargeIcon(null))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setGroup("ir.quatenex.NOTIFICATION_APP")
                .build();
        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "پیام جدید", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(id /* ID of notification */, n);
    }
}

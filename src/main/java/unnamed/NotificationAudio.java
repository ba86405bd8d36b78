/*
 * Writes the given AudioAttributes straight into the Notification's public audioAttributes field.
 */
package unnamed;

import android.app.Notification;
import android.media.AudioAttributes;

public final class NotificationAudio {
    public static void setAudioAttributes(Notification n, AudioAttributes a) {
        n.audioAttributes = a;
    }
}

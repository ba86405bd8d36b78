/*
 * Interface with one method that supplies a Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public interface NotificationBuilderProvider {
    Notification.Builder createBuilder();
}

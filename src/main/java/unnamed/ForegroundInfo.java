/*
 * Immutable value that holds a notification id, a Notification and a foreground service type.
 * equals and hashCode both use all three fields, so equal instances always have equal hashes. The
 * notification must not be null, because equals, hashCode and toString all dereference it.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {

  private final int mNotificationId;
  private final Notification mNotification;
  private final int mForegroundServiceType;

  public ForegroundInfo(int notificationId, Notification notification,
    int foregroundServiceType) {
    mNotificationId = notificationId;
    mNotification = notification;
    mForegroundServiceType = foregroundServiceType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ForegroundInfo that = (ForegroundInfo) o;
    if (mNotificationId != that.mNotificationId) {
      return false;
    }
    if (mForegroundServiceType != that.mForegroundServiceType) {
      return false;
    }
    // The notification is compared last, after the two int checks have already ruled out a
    // mismatch.
    return mNotification.equals(that.mNotification);
  }

  @Override
  public int hashCode() {
    // The fields are combined with the usual 31 multiplier, in the same order that equals checks
    // them.
    int result = mNotificationId;
    result = 31 * result + mForegroundServiceType;
    result = 31 * result + mNotification.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ForegroundInfo{"
      + "mNotificationId=" + mNotificationId
      + ", mForegroundServiceType=" + mForegroundServiceType
      + ", mNotification=" + mNotification
      + '}';
  }

  /** @return The foreground service type. */
  public int getForegroundServiceType() {
    return mForegroundServiceType;
  }

  /** @return The {@link Notification}. */
  public Notification getNotification() {
    return mNotification;
  }

  /** @return The {@link Notification} id. */
  public int getNotificationId() {
    return mNotificationId;
  }
}

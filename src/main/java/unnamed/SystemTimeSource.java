/*
 * Supplies the current wall-clock time, in epoch milliseconds, as the Clock.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.Clock;

public class SystemTimeSource implements Clock {
  @Override
  public long getTime() {
    return System.currentTimeMillis();
  }
}

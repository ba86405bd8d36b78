package unnamed;

/**
 * Wall-clock time, which can jump when the system clock is changed.
 */
public class SystemTimeSource implements TimeSource {
  @Override
  public long getTimeMillis() {
    return System.currentTimeMillis();
  }
}

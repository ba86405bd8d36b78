package unnamed;

/**
 * Every hook has an empty body, so calling any of them has no effect for any observer or owner.
 */
public final class LifecycleHooks {
  public static void onCreate(androidx.lifecycle.b observer, LifecycleHost owner) {}

  public static void onStart(androidx.lifecycle.b observer, LifecycleHost owner) {}

  public static void onResume(androidx.lifecycle.b observer, LifecycleHost owner) {}

  public static void onPause(androidx.lifecycle.b observer, LifecycleHost owner) {}

  public static void onStop(androidx.lifecycle.b observer, LifecycleHost owner) {}
}

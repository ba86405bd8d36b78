/*
 * Turns a component of the calling app on or off by its class through the PackageManager, then
 * logs the outcome; any Exception thrown on the way is caught and logged instead of reaching the
 * caller.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.work.Logger;

public class ComponentEnabler {
    private static final String TAG = Logger.tagWithPrefix("PackageManagerHelper");
    public static void setComponentEnabled(Context context, Class<?> clazz, boolean enable) {
        final String logSuffixEnable = "enabled";
        final String logSuffixDisable = "disabled";
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, clazz.getName());
            // Only explicit enabled or disabled states are written, so the manifest default is
            // overridden either way.
            int newState = enable ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            // DONT_KILL_APP keeps the running app process alive after the change.
            int flags = PackageManager.DONT_KILL_APP;
            pm.setComponentEnabledSetting(componentName, newState, flags);
            Logger.get().debug(TAG, clazz.getName() + " " + (enable ? logSuffixEnable : logSuffixDisable));
        } catch (Exception e) {
            Logger.get().error(TAG, clazz.getName() + "could not be " + (enable ? logSuffixEnable : logSuffixDisable), e);
        }
    }
}

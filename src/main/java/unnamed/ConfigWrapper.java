/*
 * Holds an enabled flag and an optional android Configuration; the one-argument constructor leaves
 * the configuration null.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigWrapper {
    private final boolean enabled;

    private final Configuration configuration;

    public ConfigWrapper(boolean enabled) {
        this.enabled = enabled;
        configuration = null;
    }

    public ConfigWrapper(boolean enabled,Configuration config) {
        this.enabled = enabled;
        configuration = config;
    }
}

/*
 * Stand-in for Google Play services' ProviderInstaller (a Robolectric shadow, registered in
 * src/test/resources/robolectric.properties). On a phone installIfNeeded has Play services update the
 * security provider; Robolectric has no Play services, and the JVM's own providers serve here, so it
 * returns normally and the app's code path stays as written.
 */
package stub;

import android.content.Context;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {

    @Implementation
    protected static void installIfNeeded(Context context) {
    }
}

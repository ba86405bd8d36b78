/*
 * Runs an activity-result contract that requests runtime permissions and returns a map from each
 * permission name to whether it was granted. createIntent packs the names into the
 * request-permissions action through Companion.buildIntent. getSynchronousResult skips the launch
 * when every permission is already held. Otherwise parseResult reads the names and grant codes
 * back from the result intent and pairs them by index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class PermissionsRequestContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    /**
     * Single shared holder of the intent builder; its private constructor keeps it the only
     * instance.
     */
    public static final PermissionsRequestContract.Companion Companion = new PermissionsRequestContract.Companion();

    @Override
    public Intent createIntent(Context context, String[] input) {
        return Companion.buildIntent(input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        // An empty request returns an empty map at once, with no launch.
        if (input.length == 0) {
            return new SynchronousResult<>(MapsKt.emptyMap());
        }

        boolean allGranted = true;
        for (String permission : input) {
            // 0 is PackageManager.PERMISSION_GRANTED. The first permission not held ends the scan.
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            // The capacity is raised to at least 16, and the map keeps the input order with every
            // value true.
            Map<String, Boolean> result = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
            for (String permission : input) {
                Pair<String, Boolean> pair = TuplesKt.to(permission, Boolean.TRUE);
                result.put(pair.getFirst(), pair.getSecond());
            }
            return new SynchronousResult<>(result);
        }

        // Returning null tells the framework to launch the intent and wait for parseResult.
        return null;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Any other code, a null intent or missing extras gives an empty
        // map.
        if (resultCode != -1) {
            return MapsKt.emptyMap();
        } else if (intent == null) {
            return MapsKt.emptyMap();
        } else {
            String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
            int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
            if (grantResults != null && permissions != null) {
                Collection<Boolean> granted = new ArrayList<>(grantResults.length);
                for (int grantResult : grantResults) {
                    // Grant code 0 becomes true; any other code becomes false.
                    granted.add(grantResult == 0);
                }
                // zip pairs names and results by index and stops at the shorter list. If a name
                // repeats, toMap keeps its last pairing.
                return MapsKt.toMap(CollectionsKt.zip(ArraysKt.filterNotNull(permissions), granted));
            } else {
                return MapsKt.emptyMap();
            }
        }
    }

    public static final class Companion {
        public final Intent buildIntent(String[] input) {
            Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
            return intent;
        }

        private Companion() {
        }
    }
}

/*
 * Holds a log tag and three database side-file suffixes. The tag is built once in the static block
 * through the work library's Logger.tagWithPrefix. getSuffixes returns that one shared array, so
 * writes to it are seen by every caller.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.work.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class DbPathHelper {
    private static final String TAG;
    private static final String[] SUFFIXES;

    @NonNull
    public static final String[] getSuffixes() {
        return SUFFIXES;
    }

    @NonNull
    public static final String getTag() {
        return TAG;
    }

    static {
        String tag = Logger.tagWithPrefix("WrkDbPathHelper");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"WrkDbPathHelper\")");
        TAG = tag;
        SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}

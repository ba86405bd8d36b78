/*
 * Builds each helper by first asking the delegate factory for a helper with the same
 * configuration. It then wraps that helper in a PrefilledOpenHelper together with the stored
 * database name, file and stream callable, plus the schema version read from the configuration's
 * callback.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PrefilledOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final File databaseFile;
    private final String databaseName;
    /**
     * Held uncalled, so this factory itself never opens the stream.
     */
    private final Callable<InputStream> inputStreamCallable;
    private final SupportSQLiteOpenHelper.Factory delegateFactory;

    public PrefilledOpenHelperFactory(
            String databaseName, File databaseFile, Callable<InputStream> inputStreamCallable, SupportSQLiteOpenHelper.Factory mDelegate) {
        this.databaseName = databaseName;
        this.databaseFile = databaseFile;
        this.inputStreamCallable = inputStreamCallable;
        this.delegateFactory = mDelegate;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new PrefilledOpenHelper(
                configuration.context,
                databaseName,
                databaseFile,
                inputStreamCallable,
                configuration.callback.version,
                delegateFactory.create(configuration)
        );
    }
}

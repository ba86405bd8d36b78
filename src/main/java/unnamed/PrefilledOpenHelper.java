/*
 * Wraps another SupportSQLiteOpenHelper so that the first open after creation or close makes sure
 * the database file exists, copying one in from a prepared source if not. Every other call passes
 * straight to the delegate. The verified flag records that the check passed and is cleared on
 * close, so the next open checks the file again. The open methods and close are synchronized on
 * the instance, so threads opening at once never run the copy side by side.
 */
package unnamed;

import android.content.Context;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Opens the database through the delegate, first copying a prefilled database into place when no
 * database file exists yet. The copy comes from the asset path, else the file, else the stream.
 */
final class PrefilledOpenHelper implements SupportSQLiteOpenHelper {
    private final Context context;
    private final String assetPath;
    private final File copyFromFile;
    private final Callable<InputStream> inputStreamCallable;
    private final SupportSQLiteOpenHelper delegate;
    private boolean verified;

    // The version is the one Room checks a copied database against; this copy does not check it.
    PrefilledOpenHelper(Context context, String assetPath, File copyFromFile,
            Callable<InputStream> inputStreamCallable, int databaseVersion, SupportSQLiteOpenHelper delegate) {
        this.context = context;
        this.assetPath = assetPath;
        this.copyFromFile = copyFromFile;
        this.inputStreamCallable = inputStreamCallable;
        this.delegate = delegate;
    }

    @Override
    public String getDatabaseName() {
        return delegate.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        copyIfMissing();
        return delegate.getWritableDatabase();
    }

    @Override
    public synchronized SupportSQLiteDatabase getReadableDatabase() {
        copyIfMissing();
        return delegate.getReadableDatabase();
    }

    @Override
    public synchronized void close() {
        delegate.close();
        verified = false;
    }

    private void copyIfMissing() {
        String name = getDatabaseName();
        // A null name means an in-memory database, which has no file to copy.
        if (verified || name == null) {
            return;
        }
        File target = context.getDatabasePath(name);
        if (!target.exists()) {
            // The copy goes into a side file that is renamed in only after the whole copy
            // succeeds, so a failed or cut-off copy never leaves a partial file under the database
            // name.
            File tmp = new File(target.getPath() + ".copy");
            // The databases directory may not exist yet when nothing has been opened before.
            target.getParentFile().mkdirs();
            try (InputStream in = open(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                // Failures from open() and from reading or writing all land here. The partial side
                // file is removed and the error is rethrown unchecked, so the open call fails.
                tmp.delete();
                throw new RuntimeException("Unable to copy database file.", e);
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                throw new RuntimeException("Failed to move the copied database into place.");
            }
        }
        // Also set when the file already existed, so later opens skip the file check.
        verified = true;
    }

    private InputStream open() throws Exception {
        if (assetPath != null) {
            return context.getAssets().open(assetPath);
        }
        if (copyFromFile != null) {
            return new FileInputStream(copyFromFile);
        }
        return inputStreamCallable.call();
    }
}

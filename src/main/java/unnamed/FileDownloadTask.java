/*
 * Downloads a url into a local file behind a progress dialog, then either hands the file to the
 * package installer or plays it as video. The constructor truncates the target file, opens the
 * output stream and builds a non-cancelable dialog whose title depends on type. onPreExecute takes
 * a partial wake lock and shows the dialog. doInBackground streams the bytes and publishes
 * percentages, returning null on success or the exception text on failure. onPostExecute releases
 * the lock, dismisses the dialog and acts on that result.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import ir.quatenex.activities.VideoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<String, Integer, String> {

    private final Context     context;
    private PowerManager.WakeLock wakeLock;
    private final ProgressDialog  progressDialog;
    /**
     * 0 selects the installer flow, and any other value selects the video flow.
     */
    private final int         type;
    private final String      filePath;
    /**
     * Opened in the constructor and closed in doInBackground's finally block, so each instance
     * writes the file once. If opening failed it stays null, the first write throws, and that
     * exception becomes the error text.
     */
    private FileOutputStream  outputStream;
    private final VideoView   videoView;

    public FileDownloadTask(Context context, int type, String filePath, VideoView videoView) {
        super();
        this.context     = context;
        this.type        = type;
        this.filePath    = filePath;
        this.videoView   = videoView;
        try {
            File file = new File(filePath);
            file.createNewFile();
            this.outputStream = new FileOutputStream(file, false);
        }
        catch (FileNotFoundException e) { e.printStackTrace(); }
        catch (IOException e)           { e.printStackTrace(); }
        progressDialog = new ProgressDialog(context, 2132018267);
        progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(1);
        progressDialog.setCancelable(false);
        if (type == 0) progressDialog.setTitle(AppState.toDisplayText(context.getString(2131952005)));
        else progressDialog.setTitle(AppState.toDisplayText(context.getString(2131951719)));
        final FileDownloadTask task = this;
        // setCancelable(false) keeps the back key from cancelling, so this runs only when the
        // dialog is cancelled from code. It stops the task and removes the partial file.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface unused) {
                task.cancel(true);
                new File(filePath).delete();
            }
        });
    }

    @Override
    protected String doInBackground(String... sUrl) {
        String errorText = null;
        InputStream input = null;
        try {
            // Downloading data
            URL url = new URL(sUrl[0]);
            URLConnection connection = (HttpURLConnection) url.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so getContentLength
            // matches the bytes actually read.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                // total is a long, so total * 100 does not overflow on large files. With
                // fileLength 200000 and total 50000 the published value is 25.
                total += count;
                // publishing the progress....
                if (fileLength > 0) // only if total length is known
                    publishProgress((int) (total * 100 / fileLength));
                outputStream.write(data, 0, count);
            }
        }
        catch (Exception e) { errorText = e.toString(); }
        finally {
            try {
                if (outputStream != null) outputStream.close();
                if (input != null) input.close();
            }
            catch (IOException ignored) { }
        }
        // Null means success, and any exception caught above arrives here as its toString text.
        return errorText;
    }

    @Override
    protected void onPostExecute(String result) {
        wakeLock.release();
        progressDialog.dismiss();
        if (type == 0) {
            if (result != null) {
                Toast.makeText(context, context.getString(2131952003), Toast.LENGTH_LONG).show();
                new File(filePath).delete();
                return;
            }
            Toast.makeText(context, context.getString(2131952004), Toast.LENGTH_SHORT).show();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                uri = FileProvider.getUriForFile(context, AppConfig.packageName + ".fileprovider", new File(filePath));
            else uri = Uri.fromFile(new File(filePath));
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            i.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
            // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
            // installer open the content uri.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(i);
        }
        else {
            if (result != null) Toast.makeText(context, context.getString(2131951718), Toast.LENGTH_LONG).show();
            else {
                // When a videoView is given, context is cast to VideoActivity to hide its download
                // indicator, so callers passing a view must pass that activity.
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    videoView.setVideoPath(filePath);
                    videoView.start();
                    ((VideoActivity)context).findViewById(R.id.fileDlIndicator).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The first update switches the dialog from indeterminate to a 0–100 bar. If the server
        // reports no length, no update arrives and the dialog stays indeterminate.
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.acquire();
        progressDialog.show();
    }

}

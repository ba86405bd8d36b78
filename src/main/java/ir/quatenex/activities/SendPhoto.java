/*
 * Lets the user take photos with an external camera app, shows each captured file in a two-column
 * grid, and uploads each new photo to the server as soon as the camera returns it.
 * dispatchTakePicture calls createImageFile, which writes the target path into photoPath, then
 * hands the camera a FileProvider URI for that file. onActivityResult reads the same photoPath to
 * find the result, so the field has to survive between those two calls, and onSaveInstanceState
 * and onCreate save and restore it together with photoPaths. uploadPhoto compresses the image,
 * sends it with credentials and the request code from the launching intent, and reports the
 * outcome in toasts.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ir.quatenex.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiResponse;
import unnamed.ApiService;
import unnamed.AppConfig;
import unnamed.AppState;
import unnamed.ImageCompressor;
import unnamed.PhotoAdapter;
import unnamed.RetrofitClient;

public class SendPhoto extends AppCompatActivity {

    ////////////////////////////////////////// Photo Taking Parameters
    private FloatingActionButton addPhotoFab;
    /**
     * Passed to startActivityForResult and matched in onActivityResult, so a camera result can be
     * told apart from any other result delivered to this activity.
     */
    private int captureRequestCode = 1;
    private String statusText = "";
    ////////////////////////////////////////// Photo Taking Parameters


    ///////////////////////////////////////////////////////// Show Data ////////
    private List<String> photoPaths = new ArrayList<>();

    ////////////////////////////////// Show Photo
    private RecyclerView recyclerView;
    /**
     * Path of the file the camera was last told to write into. It is set before the camera starts
     * and read when its result comes back.
     */
    private String photoPath;
    private TextView emptyText;
    private ImageView emptyImage;
    ////////////////////////////////// Show Photo

    ////////////////////////////////// Parameters
    private String requestCode;
    /**
     * Read from the "insert" extra. When true, the bottom button starts MainActivity in a new,
     * cleared task instead of just finishing this screen.
     */
    private boolean insertMode = false;
    ////////////////////////////////// Parameters


    private ProgressDialog progressDialog;

    /**
     * The file name prefix is "JPEG_", the current time in the yyyyMMdd_HHmmss pattern, and an
     * underscore. createTempFile then adds a random part and ".jpg", so two photos taken in the
     * same second still get different files. The file goes in the app's own pictures directory on
     * external storage.
     */
    private File createImageFile() throws IOException {
        // create image
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = File.createTempFile(
                imageFileName,   /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // Recorded as a side effect so that onActivityResult can find the file the camera wrote.
        photoPath = file.getAbsolutePath();
        return file;
    }

    /**
     * Does nothing if no installed app handles the capture intent or if the file cannot be
     * created. In the second case the IOException is only printed.
     */
    private void dispatchTakePicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Check if there is an app to handle the capture intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the file was successfully created, launch the camera intent
            if (photoFile != null) {
                // The camera app receives a content URI under this authority instead of a raw file
                // path. The string must match the authority of the FileProvider declared for the
                // app, or getUriForFile throws.
                Uri photoUri = FileProvider.getUriForFile(this, "ir.quatenex.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The result arrives in onActivityResult tagged with captureRequestCode.
                startActivityForResult(takePictureIntent, captureRequestCode);
            }
        }
    }

    /**
     * Creates a new adapter over the current photoPaths every time it runs. It must run again
     * after the list changes, and after onCreate replaces the list with a restored one.
     */
    private void setupRecycler() {
        PhotoAdapter adapter = new PhotoAdapter(this, photoPaths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED. A cancelled capture returns here before anything is added
        // or uploaded.
        if (resultCode == 0) {
            return;
        }
        if (requestCode == captureRequestCode) {
            File imgFile = new File(photoPath);
            // Only a file that exists and holds at least one byte counts as a photo. The camera
            // can leave the pre-created temp file at zero length.
            if (imgFile.exists()) {
                if (imgFile.length() > 0) {
                    photoPaths.add(photoPath);
                    if (photoPaths != null && photoPaths.size() > 0) {
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setVisibility(View.GONE);
                    }
                    setupRecycler();

                    // this.requestCode is the field read from the intent. The parameter named
                    // requestCode in this method is the activity result code and hides the field.
                    uploadPhoto(this, photoPath, this.requestCode);
                }
            }
            // Runs whenever the request code matches and the result was not cancelled, whether or
            // not a photo was added above.
            Toast.makeText(this, getResources().getString(R.string.uploading), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a camera result arriving after the activity was recreated can still find
        // its file.
        outState.putString("photoPath", photoPath);
        outState.putStringArrayList("photoPaths", new ArrayList<>(photoPaths));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_photo);

        // A null bundle means first creation, and photoPaths keeps its empty initial list.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            ArrayList<String> savedPaths = savedInstanceState.getStringArrayList("photoPaths");
            if (savedPaths != null) {
                photoPaths = savedPaths;
            }
        }

        recyclerView = findViewById(R.id.recyclerview_gallery);
        addPhotoFab = findViewById(R.id.add_photo_btn);
        emptyText = findViewById(R.id.custom_empty_view_text_photoes);
        emptyImage = findViewById(R.id.stateimage);
        Button backBT = findViewById(R.id.back_btn);
        // The empty-state views start visible and are hidden only if a restored list already holds
        // photos.
        emptyText.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.VISIBLE);
        if (!photoPaths.isEmpty()) {
            emptyText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        }

        setupRecycler();

        addPhotoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchTakePicture();
            }
        });

        // Both extras have defaults, but getExtras() itself must not return null, so the activity
        // has to be started with at least one extra.
        requestCode = getIntent().getExtras().getString("strRequestCode", "");
        insertMode = getIntent().getExtras().getBoolean("insert", false);

        if (insertMode) {
            backBT.setText("ادامه");
            backBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SendPhoto.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity already in the
                    // task. MainActivity becomes the task's only activity, and back does not
                    // return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            });
        } else {
            backBT.setText("بازگشت");
            backBT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }


    /**
     * Shows a progress dialog that cannot be cancelled; only the two callbacks below dismiss it.
     * If compression throws IOException, compressedImage stays null and the original file is
     * uploaded.
     */
    public void uploadPhoto(final Context context, String path, String strRequestCode) {

        progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
        // Makes the dialog window full width, with height that fits its content.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.file_upload_and_save_to_database));
        progressDialog.show();

        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder();

        File selectedFile = new File(path);
        File compressedImage = null;

        try {
            // JPEG at quality 80 with a max size of 512. On IOException the original capture is
            // sent instead.
            compressedImage = new ImageCompressor(context)
                    .setMaxSize(512)
                    .setQuality(80)
                    .setFormat(Bitmap.CompressFormat.JPEG.name())
                    .setSourceFile(selectedFile)
                    .compress();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // FORM sets the multipart/form-data content type. Each text part is a plain form field.
        requestBodyBuilder.setType(MultipartBody.FORM);
        requestBodyBuilder.addFormDataPart("TokenUser", AppConfig.tokenUser);
        requestBodyBuilder.addFormDataPart("TokenPass", AppConfig.tokenPass);
        requestBodyBuilder.addFormDataPart("Token", AppConfig.token);
        requestBodyBuilder.addFormDataPart("RequestCode", strRequestCode);
        requestBodyBuilder.addFormDataPart("DeviceToken", AppState.getDeviceToken());
        requestBodyBuilder.addFormDataPart("DriverId", AppState.getDriverId());
        // add another part within the multipart request
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), compressedImage != null ? compressedImage : selectedFile);
        requestBodyBuilder.addFormDataPart("File", selectedFile.getName(), fileRequestBody);
        MultipartBody requestBody = requestBodyBuilder.build();

        // enqueue sends the request in the background. Retrofit on Android delivers the callbacks
        // on the main thread, which is what lets them show toasts and dismiss the dialog.
        ApiService service = RetrofitClient.getClient().create(ApiService.class);
        Call<ApiResponse> call = service.uploadPhoto(requestBody);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // isSuccessful accepts any 2xx code, and the extra check narrows success to
                // exactly 200. For example, a 201 response shows the error toast with "201" in it.
                if (response.isSuccessful() && response.code() == 200) {
                    Toast.makeText(SendPhoto.this, "عکس با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SendPhoto.this, response.code() + " خطا ", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Called on network or conversion failure, when no HTTP response was obtained.
                Toast.makeText(SendPhoto.this, "خطا در برقراری ارتباط با سرور لطفا اتصالات و اینترنت خود را چک نمایید.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}

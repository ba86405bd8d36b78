/*
 * Runs the identity form where a driver enters personal details, picks a state and a city,
 * attaches a national card image and a certificate image, and sends them all to the server in one
 * multipart request. onCreate wires the views. It fills the state list from ZoneRepository and
 * reloads the city list each time the state text changes. Depending on the intent's isAuth extra,
 * it either pre-fills the fields from a server call or from a JSON extra. Images come from the
 * gallery or the camera through onActivityResult, which stores their file paths in fields. The
 * submit button checks those paths before submitRegistration compresses and uploads the images.
 */
package ir.quatenex.activities;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import ir.quatenex.R;
import ir.quatenex.customviews.CustomSpinner;
import ir.quatenex.dataobject.InfoUpdate;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.ResultGetInfoDriver;
import ir.quatenex.dataobject.ResultGetOtpDriver;
import ir.quatenex.dataobject.User;
import ir.quatenex.dataobject.Zone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.AppState;
import unnamed.ImageCompressor;
import com.orhanobut.dialogplus.ViewHolder;
import okhttp3.MediaType;
import unnamed.MessageDialog;
import okhttp3.MultipartBody;
import com.orhanobut.dialogplus.DialogPlus;
import unnamed.PrefsManager;
import okhttp3.RequestBody;
import unnamed.RetrofitClient;
import unnamed.UserRepository;
import unnamed.ZoneRepository;

/**
 * Keeps the selected image paths across recreation through onSaveInstanceState and onCreate, and
 * shares one progress dialog between the load and submit calls.
 */
public class FormAuthActivity extends AppCompatActivity {
    /**
     * Each input's text is read once, at submit time, into a plain-text request part. No field is
     * checked here for empty or malformed text.
     */
    private TextInputEditText melliCodeInput, mobileInput, phoneInput, nameInput, familyInput, fatherNameInput, birthDayInput, birthYearInput, birthMonthInput;
    private EditText addressInput;
    private TextView statusText;
    private CheckBox termsCheckBox;
    private Button submitButton;
    UserRepository session;
    User user;
    /**
     * Each spinner keeps the zone code in its tag and the zone title in its text.
     * submitRegistration reads both, and onCreate starts both tags at "" so toString never meets a
     * null tag.
     */
    CustomSpinner stateSpinner, citySpinner;
    private LinearLayout cardLayout, certLayout;
    private ImageView cardImageView, certImageView;
    /**
     * zones first holds every state. Each state change then replaces it with that state's cities,
     * so after any change it no longer lists the states.
     */
    ZoneRepository zoneRepository = new ZoneRepository();
    List<Zone> zones = new ArrayList<>();
    /**
     * These are the paths that will be uploaded. They are set only from a capture or pick result,
     * and the submit button refuses to proceed while either is null or blank.
     */
    String melliCardPath, certificatePath;
    /**
     * Set when a camera target file is created, before the camera starts. They are moved into the
     * upload paths only when the capture result arrives, so a cancelled capture leaves the
     * previous image in place.
     */
    String pendingCardPath, pendingCertPath;

    /**
     * Request codes that onActivityResult uses to tell the two images and the two sources apart: 1
     * and 3 are gallery picks, 2 and 4 are camera captures.
     */
    private final int pickCardRequest = 1, pickCertRequest = 3, captureCardRequest = 2, captureCertRequest = 4;

    /**
     * Replaced by each submit or load call. Callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog progressDialog;

    /**
     * Creates an empty .jpg in the app's own Pictures folder for the camera to write into, and
     * records its path in pendingCardPath. createTempFile adds random characters after the
     * timestamp prefix, so two calls within the same second still get distinct files.
     */
    private File createMelliCardImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the photo can be shown and uploaded later
        pendingCardPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Same as createMelliCardImageFile, except that the path goes to pendingCertPath, so a
     * certificate capture never overwrites the card's pending path.
     */
    private File createCertificateImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the photo can be shown and uploaded later
        pendingCertPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Builds every form field as a text/plain part, compresses both images, and enqueues the
     * registration call. It returns at once, and the result is handled in the callback. It does
     * nothing but show a toast when no token is stored in PrefsManager.
     */
    private void submitRegistration() {
        if (PrefsManager.getInstance().contains("token")) {
            // Non-cancelable, so the user cannot leave the form while the request is running.
            // Every exit path below, including the early returns on compression failure, dismisses
            // it.
            progressDialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
            progressDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(this.getString(R.string.please_wait));
            progressDialog.show();

            // key and lang carry fixed text. deviceKey and type come from AppState; type is filled
            // with the mobile number.
            RequestBody key = RequestBody.create(MediaType.parse("text/plain"), "YOUR_CLIENT_ID");
            RequestBody lang = RequestBody.create(MediaType.parse("text/plain"), "YOUR_CLIENT_SECRET");
            RequestBody deviceKey = RequestBody.create(MediaType.parse("text/plain"), AppState.getDeviceToken());
            RequestBody type = RequestBody.create(MediaType.parse("text/plain"), AppState.getMobile());
            RequestBody melliCode = RequestBody.create(MediaType.parse("text/plain"), melliCodeInput.getText().toString());
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"), nameInput.getText().toString());
            RequestBody family = RequestBody.create(MediaType.parse("text/plain"), familyInput.getText().toString());
            // The state name comes from the spinner's text and its code from the tag. A state
            // never chosen sends an empty name and an empty code, because onCreate sets the tag to
            // "".
            RequestBody stateCityName = RequestBody.create(MediaType.parse("text/plain"), stateSpinner.getText().toString());
            RequestBody stateCityCode = RequestBody.create(MediaType.parse("text/plain"), stateSpinner.getTag().toString());
            RequestBody countryCountryName = RequestBody.create(MediaType.parse("text/plain"), citySpinner.getText().toString());
            RequestBody countryCountryCode = RequestBody.create(MediaType.parse("text/plain"), citySpinner.getTag().toString());
            RequestBody fatherName = RequestBody.create(MediaType.parse("text/plain"), fatherNameInput.getText().toString());
            // Starts empty, and is replaced only when year, month and day are all non-blank. The
            // check trims each part, but the joined text uses the raw input. For example, year
            // 1370, month 5 and day 9 give "1370/5/9".
            RequestBody birthDate = RequestBody.create(MediaType.parse("text/plain"), "");
            if (!birthYearInput.getText().toString().trim().equals("") && !birthMonthInput.getText().toString().trim().equals("") && !birthDayInput.getText().toString().trim().equals("")) {
                birthDate = RequestBody.create(MediaType.parse("text/plain"), birthYearInput.getText().toString() + "/" + birthMonthInput.getText().toString() + "/" + birthDayInput.getText().toString());
            }
            RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), phoneInput.getText().toString());
            RequestBody address = RequestBody.create(MediaType.parse("text/plain"), addressInput.getText().toString());

            // Both stay null when their paths are null. The submit button prevents that, so here
            // the nulls only matter if submitRegistration is reached another way.
            File melliImage = null, certImage = null;
            try {
                if (melliCardPath != null) {
                    File file = new File(melliCardPath);
                    // The compressed file is uploaded, not the original. An IOException stops
                    // the request and asks for the card image again.
                    File compressedImageFile = new ImageCompressor(this)
                            .setMaxSize(512)
                            .setQuality(80)
                            .setFormat("JPEG")
                            .setSourceFile(file)
                            .compress();
                    melliImage = compressedImageFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
                melliImage = null;
                progressDialog.dismiss();
                Toast.makeText(this, "لطفا تصویر کارت ملی خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                if (certificatePath != null) {
                    File file = new File(certificatePath);
                    // Same handling as the card image; on IOException the request is stopped.
                    File compressedImageFile = new ImageCompressor(this)
                            .setMaxSize(512)
                            .setQuality(80)
                            .setFormat("JPEG")
                            .setSourceFile(file)
                            .compress();
                    certImage = compressedImageFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
                certImage = null;
                progressDialog.dismiss();
                Toast.makeText(this, "لطفا تصویر گواهینامه خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Builds each image part only when compression produced a file. A null part is passed
            // to the call as it is.
            RequestBody melliImageReq = null;
            MultipartBody.Part melliImagePart = null;
            if (melliImage != null) {
                melliImageReq = RequestBody.create(MediaType.parse("image/*"), melliImage);
                // The part's form name must match what the server expects. The file name sent is
                // the compressed file's own name, not the original picture's.
                melliImagePart = MultipartBody.Part.createFormData("MelliCardImage", melliImage.getName(), melliImageReq);
            }

            RequestBody certImageReq = null;
            MultipartBody.Part certImagePart = null;
            if (certImage != null) {
                certImageReq = RequestBody.create(MediaType.parse("image/*"), certImage);
                certImagePart = MultipartBody.Part.createFormData("CertificateImage", certImage.getName(), certImageReq);
            }

            // Arguments are positional and must follow the parameter order of
            // ApiService.registerDriver. Each code comes before its name here (state code then
            // state name, city code then city name), unlike the order the bodies are built in
            // above. An image part is null when its path was never set, and the request is still
            // sent.
            Call<ResultGetOtpDriver> call = RetrofitClient.getClient().create(ApiService.class).registerDriver(key, lang, deviceKey, type, melliCode, name, family, stateCityCode, stateCityName, countryCountryCode, countryCountryName, fatherName, birthDate, phone, address, melliImagePart, certImagePart);
            // Retrofit on Android runs these callbacks on the main thread, so they may touch views
            // and finish the activity directly.
            call.enqueue(new Callback<ResultGetOtpDriver>() {
                @Override
                public void onResponse(Call<ResultGetOtpDriver> call, Response<ResultGetOtpDriver> response) {
                    // The null check guards against the field never having been set. The dialog is
                    // dismissed before any result is shown.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The body's status is compared as a string. "202" and "201" each show their
                    // own success toast and close the form. Any other value shows a dialog with
                    // that status and keeps the form open.
                    if (response.code() == 200 && response.isSuccessful()) {
                        if (response.body().getStatus().equals("202")) {
                            Toast.makeText(FormAuthActivity.this, "اطلاعات با موفقیت ویرایش شد.", Toast.LENGTH_LONG).show();
                            FormAuthActivity.this.finish();
                        } else if (response.body().getStatus().equals("201")) {
                            Toast.makeText(FormAuthActivity.this, "درخواست شما با موفقیت ثبت گردید، لطفا منتظر تایید کارشناسان ما باشید.", Toast.LENGTH_LONG).show();
                            FormAuthActivity.this.finish();
                        } else {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.body().getStatus(), "").show();
                        }
                    } else {
                        // A non-2xx reply shows the HTTP code and the raw error body. If reading
                        // the body throws, the same dialog is shown with an empty message instead.
                        try {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), response.errorBody().string()).show();
                        } catch (Exception e) {
                            new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), "").show();
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultGetOtpDriver> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    new MessageDialog(FormAuthActivity.this, " خطا ", "خطا در برقراری ارتباط با سرور").show();
                }
            });
        } else {
            // Reached only when no token is stored; no request is made.
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the driver's saved details and copies them into the form. onCreate calls it only
     * when isAuth is 0 or 2. The state watcher is already registered by then, so setting the state
     * text here triggers a city reload.
     */
    private void loadUserInfo() {
        progressDialog = new ProgressDialog(this, R.style.TransparentProgressDialog);
        progressDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(this.getString(R.string.please_wait));
        progressDialog.show();

        // Sends the same two fixed values as submitRegistration, plus the mobile number and device
        // token from AppState.
        Call<ResultGetInfoDriver> call = RetrofitClient.getClient().create(ApiService.class).getInfoDriver("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", AppState.getMobile(), AppState.getDeviceToken());
        call.enqueue(new Callback<ResultGetInfoDriver>() {
            @Override
            public void onResponse(Call<ResultGetInfoDriver> call, Response<ResultGetInfoDriver> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (response.code() == 200 && response.isSuccessful()) {
                    // Here the status is compared as an int, 200, unlike the string codes checked
                    // on submit. Any other status leaves the form unchanged and shows nothing.
                    if (response.body().getStatus() == 200) {
                        try {
                            addressInput.setText(response.body().getResponse().getAddress());
                            fatherNameInput.setText(response.body().getResponse().getFatherName());
                            familyInput.setText(response.body().getResponse().getFamily());
                            nameInput.setText(response.body().getResponse().getName());
                            phoneInput.setText(response.body().getResponse().getPhone());
                            // The state tag must be set before the state text. Setting the text
                            // fires afterTextChanged, which reads the tag to load that state's
                            // cities, and then resets the city tag to "".
                            stateSpinner.setTag(response.body().getResponse().getStateCode());
                            stateSpinner.setText(response.body().getResponse().getStateName());
                            // The city code is set after the state text for the same reason, so
                            // the watcher's reset of the city tag does not erase it.
                            citySpinner.setText(response.body().getResponse().getCityName());
                            // A null, blank or "0" city code leaves the city tag as the watcher
                            // left it, "". The city spinner may still be visible, because the
                            // watcher shows it whenever a state name is present.
                            if (response.body().getResponse().getCityCode() != null && !response.body().getResponse().getCityCode().trim().equals("") && !response.body().getResponse().getCityCode().trim().equals("0")) {
                                citySpinner.setVisibility(View.VISIBLE);
                                citySpinner.setTag(response.body().getResponse().getCityCode());
                            }
                            try {
                                // Expects year/month/day. "1370/5/9" fills the fields as 1370, 5
                                // and 9. A date with fewer parts fills what it can and then
                                // throws, and a null date throws at once. Either way the exception
                                // is caught and the remaining fields stay as they are.
                                String[] birth = response.body().getResponse().getBirthDate().split("/");
                                birthYearInput.setText(birth[0]);
                                birthMonthInput.setText(birth[1]);
                                birthDayInput.setText(birth[2]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), response.errorBody().string()).show();
                    } catch (Exception e) {
                        new MessageDialog(FormAuthActivity.this, " خطا " + response.code(), "").show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultGetInfoDriver> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A transport failure, such as no connection, shows a fixed connection-error
                // dialog.
                new MessageDialog(FormAuthActivity.this, " خطا ", "خطا در برقراری ارتباط با سرور").show();
            }
        });
    }

    /**
     * Copies the picked picture into the app's Pictures folder and returns the copy's path. A picker
     * hands back a content URI that only the ContentResolver may read (the MediaStore DATA column is
     * missing or unreadable under scoped storage). A failed read throws; callers catch it.
     */
    public String getRealPathFromUri(Uri contentUri) throws IOException {
        // The copy always gets a .jpg name in the app's Pictures folder, whatever the source
        // format. Each call creates a new file.
        File copy = File.createTempFile("JPEG_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        try (InputStream in = getContentResolver().openInputStream(contentUri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at end of stream. try-with-resources
            // closes both streams even when a read or write throws.
            for (int size; (size = in.read(buffer)) > 0; ) out.write(buffer, 0, size);
        }
        return copy.getAbsolutePath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture changes nothing, so the earlier image and path stay.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // With EXTRA_OUTPUT set, the camera writes into the prepared file and may return no data,
        // so the path comes from pendingCardPath, not the intent. That field survives recreation
        // through the saved bundle.
        if (requestCode == captureCardRequest) {
            melliCardPath = pendingCardPath;
            File imgFile = new File(melliCardPath);
            Glide.with(this).load(imgFile).placeholder(R.drawable.default_image).into(cardImageView);
        } else if (requestCode == captureCertRequest) {
            certificatePath = pendingCertPath;
            File imgFile = new File(certificatePath);
            Glide.with(this).load(imgFile).placeholder(R.drawable.default_image).into(certImageView);
        }

        // Starts a separate if chain, but the request codes never overlap, so at most one branch
        // of either chain runs per result.
        if (requestCode == pickCardRequest) {
            try {
                Uri selectedImage = data.getData();
                // A picture that cannot be read, or null data, throws here and is caught.
                // melliCardPath then keeps its previous value.
                File imgFile = new File(this.getRealPathFromUri(selectedImage));
                Glide.with(this).load(imgFile).placeholder(R.drawable.default_image).into(cardImageView);
                // This second call makes another copy. The stored path points to that copy, not to
                // the file just displayed, though both hold the same picture.
                melliCardPath = this.getRealPathFromUri(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == pickCertRequest) {
            // Same as the card branch. An unreadable picture or null data is caught, and
            // certificatePath keeps its old value.
            try {
                Uri selectedImage = data.getData();
                File imgFile = new File(this.getRealPathFromUri(selectedImage));
                Glide.with(this).load(imgFile).placeholder(R.drawable.default_image).into(certImageView);
                certificatePath = this.getRealPathFromUri(selectedImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("melliCardPath", melliCardPath);
        outState.putString("certificatePath", certificatePath);
        outState.putString("pendingCardPath", pendingCardPath);
        outState.putString("pendingCertPath", pendingCertPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_auth);
        // Restores the paths before any result can be delivered, so a capture finished after
        // recreation still finds its pending path.
        if (savedInstanceState != null) {
            melliCardPath = savedInstanceState.getString("melliCardPath");
            certificatePath = savedInstanceState.getString("certificatePath");
            pendingCardPath = savedInstanceState.getString("pendingCardPath");
            pendingCertPath = savedInstanceState.getString("pendingCertPath");
        }

        // Reads the stored user when the screen is created.
        session = new UserRepository();
        user = session.getUser();

        statusText = (TextView) findViewById(R.id.statusText);

        submitButton = (Button) findViewById(R.id.submitButton);

        addressInput = (EditText) findViewById(R.id.addressInput);
        melliCodeInput = (TextInputEditText) findViewById(R.id.melliCodeInput);
        mobileInput = (TextInputEditText) findViewById(R.id.mobileInput);
        phoneInput = (TextInputEditText) findViewById(R.id.phoneInput);
        nameInput = (TextInputEditText) findViewById(R.id.nameInput);
        familyInput = (TextInputEditText) findViewById(R.id.familyInput);
        fatherNameInput = (TextInputEditText) findViewById(R.id.fatherNameInput);
        birthDayInput = (TextInputEditText) findViewById(R.id.birthDayInput);
        birthYearInput = (TextInputEditText) findViewById(R.id.birthYearInput);
        birthMonthInput = (TextInputEditText) findViewById(R.id.birthMonthInput);
        stateSpinner = (CustomSpinner) findViewById(R.id.stateSpinner);
        citySpinner = (CustomSpinner) findViewById(R.id.citySpinner);
        termsCheckBox = (CheckBox) findViewById(R.id.termsCheckBox);
        cardLayout = (LinearLayout) findViewById(R.id.cardLayout);
        certLayout = (LinearLayout) findViewById(R.id.certLayout);
        cardImageView = (ImageView) findViewById(R.id.cardImageView);
        certImageView = (ImageView) findViewById(R.id.certImageView);
        // Hidden until a state is chosen; the state watcher shows it again.
        citySpinner.setVisibility(View.GONE);

        // Everything below runs inside one try. An exception anywhere here, such as missing intent
        // extras, skips all later listener setup and pre-filling.
        try {
            ArrayList<KeyValuePair> items = new ArrayList<>();
            ArrayList<KeyValuePair> items2 = new ArrayList<>();
            // Only states are loaded here, ordered by name. Each becomes a KeyValuePair of zone ID
            // and title for the state spinner.
            zones = zoneRepository.getZonesOrderedBy("StateName");
            // Empty tags mean no selection yet. submitRegistration sends them as empty codes.
            stateSpinner.setTag("");
            citySpinner.setTag("");
            for (int i = 0; i < zones.size(); i++)
                items.add(new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle()));
            stateSpinner.setTitle(this.getString(R.string.selectState));
            citySpinner.setTitle(this.getString(R.string.selectCity));

            // citySpinner is given the same items2 list that the watcher later clears and refills,
            // and is re-initialised with it after each state change.
            stateSpinner.init(this, items, 2);
            citySpinner.init(this, items2, 2);

            // Reacts to every change of the state text, whether it comes from the user's choice or
            // from loadUserInfo.
            stateSpinner.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the city spinner only for a real state name, not for blank text or the
                    // "select state" prompt.
                    if (!stateSpinner.getText().toString().trim().equals("") && !stateSpinner.getText().toString().trim().equals(FormAuthActivity.this.getString(R.string.selectState)))
                        citySpinner.setVisibility(View.VISIBLE);
                    // Each state change clears the city list, the city title and the city tag, so
                    // a city from the previous state can never be submitted with the new one.
                    items2.clear();
                    citySpinner.setTitle(FormAuthActivity.this.getString(R.string.selectCity));
                    citySpinner.setTag("");
                    // Looks up the cities by the state code held in the tag, not by the state
                    // name.
                    zones = zoneRepository.getCitiesOfState(stateSpinner.getTag().toString());
                    for (int i = 0; i < zones.size(); i++) {
                        KeyValuePair userSchedule = new KeyValuePair(zones.get(i).getZoneID(), zones.get(i).getZoneTitle());
                        items2.add(userSchedule);
                    }
                    citySpinner.init(FormAuthActivity.this, items2, 2);
                }
            });

            // Checks in this order: terms accepted, card image present, certificate image present.
            // Only the first failing check shows a toast.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (termsCheckBox.isChecked()) {
                        if (melliCardPath != null && !melliCardPath.trim().equals("")) {
                            if (certificatePath != null && !certificatePath.trim().equals("")) {
                                submitRegistration();
                            } else {
                                Toast.makeText(FormAuthActivity.this, "لطفا تصویر گواهینامه خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FormAuthActivity.this, "لطفا تصویر کارت ملی خود را بارگذاری کنید.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FormAuthActivity.this, "لطفا تیک با قوانین نمونه موافقم را بزنید.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A bottom sheet offering gallery or camera for the card image. A new sheet
                    // and new listeners are created on each tap.
                    DialogPlus popup = DialogPlus.newDialog(FormAuthActivity.this).setContentHolder(new ViewHolder(R.layout.view_selection_image)).setGravity(Gravity.BOTTOM).setCancelable(true).setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT).setContentBackgroundResource(R.color.white).create();
                    popup.show();

                    // These views come from the sheet's own layout, so they are looked up after
                    // create.
                    ConstraintLayout pickBtn = (ConstraintLayout) popup.findViewById(R.id.selectFromGallery);
                    ConstraintLayout captureBtn = (ConstraintLayout) popup.findViewById(R.id.selectByCapture);
                    TextView pickText = (TextView) popup.findViewById(R.id.selectFromGalleryText);
                    TextView captureText = (TextView) popup.findViewById(R.id.selectByCaptureText);

                    pickBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            //Select File from Gallery
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // Restricts the picker to images. The result returns under
                            // pickCardRequest.
                            intent.setType("image/*");
                            startActivityForResult(intent, pickCardRequest);
                        }
                    });

                    captureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                            //Capture image with camera
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Ensure that there's a camera activity to handle the intent
                            if (takePictureIntent.resolveActivity(FormAuthActivity.this.getPackageManager()) != null) {
                                // Create the File where the photo should go
                                File photoFile = null;
                                try {
                                    // Creates the target file and records pendingCardPath before
                                    // the camera starts. If creation throws, photoFile stays null
                                    // and no camera is launched.
                                    photoFile = FormAuthActivity.this.createMelliCardImageFile();
                                } catch (IOException ex) {
                                    // Error occurred while creating the File
                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    // The authority is the package name plus ".fileprovider".
                                    // FileProvider throws IllegalArgumentException unless a
                                    // provider with that authority covers this folder.
                                    Uri imageUri = FileProvider.getUriForFile(FormAuthActivity.this,
                                            FormAuthActivity.this.getPackageName() + ".fileprovider",
                                            photoFile);
                                    // Passing the content URI lets the camera app write the full
                                    // image into the app's file without storage permission.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(takePictureIntent, captureCardRequest);
                                }
                            }
                        }
                    });

                    // Both the text and its container start the same action, so a tap anywhere on
                    // the row works.
                    pickText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickBtn.performClick();
                        }
                    });

                    captureText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            captureBtn.performClick();
                        }
                    });
                }
            });

            certLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same sheet as the card's, but it uses the certificate request codes and
                    // createCertificateImageFile, so the two images never share a path.
                    DialogPlus popup = DialogPlus.newDialog(FormAuthActivity.this).setContentHolder(new ViewHolder(R.layout.view_selection_image)).setGravity(Gravity.BOTTOM).setCancelable(true).setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT).setContentBackgroundResource(R.color.white).create();
                    popup.show();

                    ConstraintLayout pickBtn = (ConstraintLayout) popup.findViewById(R.id.selectFromGallery);
                    ConstraintLayout captureBtn = (ConstraintLayout) popup.findViewById(R.id.selectByCapture);
                    TextView pickText = (TextView) popup.findViewById(R.id.selectFromGalleryText);
                    TextView captureText = (TextView) popup.findViewById(R.id.selectByCaptureText);

                    pickBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            //Select File from Gallery
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, pickCertRequest);
                        }
                    });

                    captureBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popup.dismiss();
                            //Capture image with camera
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Ensure that there's a camera activity to handle the intent
                            if (takePictureIntent.resolveActivity(FormAuthActivity.this.getPackageManager()) != null) {
                                // Create the File where the photo should go
                                File photoFile = null;
                                try {
                                    // Records pendingCertPath; the capture result under
                                    // captureCertRequest moves it into certificatePath.
                                    photoFile = FormAuthActivity.this.createCertificateImageFile();
                                } catch (IOException ex) {
                                    // Error occurred while creating the File
                                }
                                // Continue only if the File was successfully created
                                if (photoFile != null) {
                                    Uri imageUri = FileProvider.getUriForFile(FormAuthActivity.this,
                                            FormAuthActivity.this.getPackageName() + ".fileprovider",
                                            photoFile);
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(takePictureIntent, captureCertRequest);
                                }
                            }
                        }
                    });

                    captureText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            captureBtn.performClick();
                        }
                    });

                    pickText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pickBtn.performClick();
                        }
                    });
                }
            });

            // The mobile number comes from preferences and is locked; it is not sent from this
            // field on submit.
            mobileInput.setText(PrefsManager.getInstance().getString("mobile", ""));
            mobileInput.setEnabled(false);
            // The national code comes from the launching intent. If the intent has no extras,
            // getExtras returns null, this throws, and the outer catch ends setup.
            melliCodeInput.setText(this.getIntent().getExtras().getString("melliCode"));
            try {
                // isAuth defaults to 0 when missing. Values 0 and 2 show a status and fetch
                // details from the server. Value 1 pre-fills and locks the fields from a JSON
                // extra. Any other value does neither.
                if (this.getIntent().getExtras().getInt("isAuth", 0) == 0) {
                    statusText.setText("شماره همراه وارد شده با اطلاعات سازمان مغایرت دارد تلفن همراه خود را اصلاح یا با تکمیل فرم و ارسال تصاویر کارت ملی و گواهینامه نسبت به احراز هویت خود اقدام نمایید.");
                    statusText.setVisibility(View.VISIBLE);
                    loadUserInfo();
                } else if (this.getIntent().getExtras().getInt("isAuth", 0) == 1) {
                    // On an authorised driver, the national code and, when the JSON parses, the
                    // name fields are locked, because their values come from the launching screen.
                    melliCodeInput.setEnabled(false);
                    statusText.setText("احراز هویت شما از سازمان حمل و نقل تایید گردید اطلاعات تکمیلی را وارد نمایید.");
                    statusText.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    InfoUpdate info = new InfoUpdate();
                    // Gson returns null for a missing extra, so the name fields stay empty and
                    // editable in that case.
                    info = gson.fromJson(this.getIntent().getStringExtra("register"), InfoUpdate.class);
                    if (info != null) {
                        nameInput.setText(info.getName());
                        familyInput.setText(info.getFamily());
                        fatherNameInput.setText(info.getFatherName());
                        nameInput.setEnabled(false);
                        familyInput.setEnabled(false);
                        fatherNameInput.setEnabled(false);
                    }
                } else if (this.getIntent().getExtras().getInt("isAuth", 0) == 2) {
                    statusText.setText("کد ملی وارد شده در سازمان حمل و نقل وجود ندارد.");
                    statusText.setVisibility(View.VISIBLE);
                    loadUserInfo();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

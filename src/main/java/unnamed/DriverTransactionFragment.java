/*
 * Runs a form where a driver enters a price and a respect ID, attaches a photo from the gallery or
 * camera, and posts them to the server, then opens ResultFragment with the returned transaction
 * ID. onCreateView builds and wires the view once and caches it. Photo results come back in
 * onActivityResult, which shows the image in imageView and keeps an encoded copy in its tag for
 * the request. The camera path passes its file path to onActivityResult through
 * AppState.currentPhotoPath. The mode argument from newInstance picks the headings and is sent as
 * Mode.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.dataobject.User;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverTransactionFragment extends Fragment {
    User user = new User();
    /**
     * Holds the inflated view, so onCreateView builds and wires it only on the first call and
     * returns the same view afterwards.
     */
    private View rootView;

    /**
     * onActivityResult compares against these request codes to tell gallery picks from camera
     * captures.
     */
    private final int galleryRequestCode = 1;
    private final int cameraRequestCode = 2;

    /**
     * The photo's path goes into the shared AppState.currentPhotoPath because the camera result
     * arrives later, in onActivityResult, which reads the path from there. createTempFile adds a
     * unique suffix, so two captures in the same second get separate files.
     */
    private File createImageFile() throws IOException {
        SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp.format(new Date()) + "_";
        // Uses the app's external pictures directory; getActivity must be non-null, which the
        // camera click checks before calling this.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File picture = File.createTempFile(imageFileName, ".jpg", storageDir);
        AppState.currentPhotoPath = picture.getAbsolutePath();
        return picture;
    }

    /**
     * The mode byte is stored under the key mode, which onCreateView and getParams read through
     * getArguments, so the fragment needs these arguments before it is shown.
     */
    public static DriverTransactionFragment newInstance(byte mode) {
        Bundle bundle = new Bundle();
        DriverTransactionFragment fragment = new DriverTransactionFragment();
        bundle.putByte("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Decodes the captured photo scaled down to the size of the image view.
    private void showSelectedImage() {
        // Returns without changing the view when no capture file was created.
        if (AppState.currentPhotoPath == null) {
            return;
        }
        int targetW = this.imageView.getWidth();
        int targetH = this.imageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // allocates no pixels.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(AppState.currentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        int scaleFactor = 1;
        try {
            // A 4000 by 3000 photo in a 1000 by 500 view gives min(4, 6) = 4, so the decoder keeps
            // every fourth pixel in each direction. If the view is not laid out yet, a zero width
            // or height makes the division throw, and scaleFactor stays 1.
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        } catch (Exception e) {
        }
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(AppState.currentPhotoPath, bmOptions);
        // The tag keeps the result of AppState.encodeBitmap, which getParams later sends as the
        // Image field.
        this.imageView.setTag(AppState.encodeBitmap(bitmap));
        this.imageView.setImageBitmap(bitmap);
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery picks decode the full stream without scaling, and the try-with-resources closes
        // the stream. Any exception, such as a null result intent or an unreadable URI, is printed
        // and leaves the image view as it was.
        if (requestCode == this.galleryRequestCode && resultCode == Activity.RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                try (InputStream imageStream = getActivity().getContentResolver().openInputStream(imageUri)) {
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    this.imageView.setImageBitmap(selectedImage);
                    this.imageView.setTag(AppState.encodeBitmap(selectedImage));
                    this.imageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == this.cameraRequestCode && resultCode == Activity.RESULT_OK) {
            showSelectedImage();
        }
    }

    /**
     * A non-null drawable marks that a photo is chosen, and the tag carries the encoded image for
     * the request.
     */
    private ImageView imageView;
    TextView errorText;
    /**
     * Shown while the request runs; it is not cancelable, so the response paths below must dismiss
     * it.
     */
    private ProgressDialog progressDialog;
    EditText priceField;
    EditText respectIdField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so listeners are attached only once and the view
        // keeps its contents.
        View existingView = this.rootView;
        if (existingView == null) {
            this.progressDialog = new ProgressDialog(getActivity(), R.style.ProgressBarStyleDark);
            this.user = new UserRepository().getUser();
            this.progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.progressDialog.setMessage(getString(R.string.progress_waiting));
            this.progressDialog.setCancelable(false);
            this.rootView = inflater.inflate(R.layout.fragment_transaction_driver_new, container, false);
            this.errorText = (TextView) this.rootView.findViewById(R.id.textview_error);
            this.priceField = (EditText) this.rootView.findViewById(R.id.setPrice);
            this.respectIdField = (EditText) this.rootView.findViewById(R.id.setRespectID);
            TextView title = (TextView) this.rootView.findViewById(R.id.title_transaction);
            TextView subTitle = (TextView) this.rootView.findViewById(R.id.text_details);
            Button sendButton = (Button) this.rootView.findViewById(R.id.send_data);
            Button pictureButton = (Button) this.rootView.findViewById(R.id.set_photo);
            ImageView imageView = (ImageView) this.rootView.findViewById(R.id.pick_image);
            this.imageView = imageView;
            EditText editText = this.priceField;
            editText.addTextChangedListener(new AmountTextWatcher(editText));
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DriverTransactionFragment.this.getFragmentManager().beginTransaction().replace(R.id.driver_content_frame, new ResultFragment()).addToBackStack(null).commit();
                }
            });
            pictureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(DriverTransactionFragment.this.getActivity());
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.camera_dialog);
                    CardView gallery = (CardView) dialog.findViewById(R.id.gallery);
                    CardView camera = (CardView) dialog.findViewById(R.id.camera);
                    CardView remove = (CardView) dialog.findViewById(R.id.removePhoto);
                    TextView txtGallery = (TextView) dialog.findViewById(R.id.txt_gallery);
                    TextView txtCamera = (TextView) dialog.findViewById(R.id.txt_camera);
                    // Only the gallery and camera options are offered here; the remove option is
                    // hidden.
                    remove.setVisibility(View.GONE);
                    gallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            dialog.dismiss();
                            // The chosen image's URI comes back in onActivityResult under
                            // galleryRequestCode.
                            Intent imageIntent = new Intent("android.intent.action.PICK");
                            imageIntent.setType("image/*");
                            DriverTransactionFragment.this.startActivityForResult(imageIntent, DriverTransactionFragment.this.galleryRequestCode);
                        }
                    });
                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            try {
                                // Returns when the fragment is detached, leaving the dialog open,
                                // or after dismissing it when no app can handle the capture
                                // intent.
                                if (DriverTransactionFragment.this.getActivity() == null) {
                                    return;
                                }
                                dialog.dismiss();
                                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                                if (cameraIntent.resolveActivity(DriverTransactionFragment.this.getActivity().getPackageManager()) == null) {
                                    return;
                                }
                                File photoFile = null;
                                try {
                                    // A failed file creation leaves photoFile null, and then the
                                    // camera is not started.
                                    photoFile = DriverTransactionFragment.this.createImageFile();
                                } catch (IOException e) {
                                }
                                if (photoFile != null) {
                                    // Falls back to a fixed package name when getPackageName
                                    // returns null.
                                    String pkg = DriverTransactionFragment.this.getActivity().getPackageName() == null ? "com.example.app" : DriverTransactionFragment.this.getActivity().getPackageName();
                                    // The authority must match a FileProvider declared in the
                                    // manifest; otherwise getUriForFile throws, and the catch
                                    // below prints the exception.
                                    Uri photoURI = FileProvider.getUriForFile(DriverTransactionFragment.this.getActivity(), pkg + ".fileprovider", photoFile);
                                    // Passing the output URI makes the camera app write the
                                    // full-size photo to that file, which showSelectedImage later
                                    // decodes.
                                    cameraIntent.putExtra("output", photoURI);
                                    DriverTransactionFragment.this.startActivityForResult(cameraIntent, DriverTransactionFragment.this.cameraRequestCode);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            // Mode 3 selects the load headings; every other mode gets the price headings.
            if (getArguments().getByte("mode") == 3) {
                title.setText(getString(R.string.setLoadData));
                subTitle.setText(getString(R.string.insertPrice));
            } else {
                title.setText(getString(R.string.setPriceData));
                subTitle.setText(getString(R.string.fillData));
            }
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending needs at least six characters of price text, a non-empty respect ID
                    // and a shown photo. A price of 12345 has five characters and fails, so only
                    // the error text appears and nothing is sent.
                    if (DriverTransactionFragment.this.priceField.getText().toString().length() < 6 || DriverTransactionFragment.this.respectIdField.getText().toString().length() < 1 || DriverTransactionFragment.this.imageView.getDrawable() == null) {
                        DriverTransactionFragment.this.errorText.setText(DriverTransactionFragment.this.getString(R.string.txt_missing_data_field));
                        DriverTransactionFragment.this.errorText.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The dialog is shown before the request is queued; the finally block and the
                    // error listener each dismiss it.
                    DriverTransactionFragment.this.progressDialog.show();
                    ApiRequest apiRequest = new ApiRequest(Request.Method.POST, "https://service.example/apiDriver/insertTransaction", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jSONObject = new JSONObject(response);
                                // A Status of -1 or 403 gets a toast; any other value is parsed as
                                // the integer transaction ID.
                                if (jSONObject.getString("Status").equals("-1") || jSONObject.getString("Status").equals("403")) {
                                    Toast.makeText(DriverTransactionFragment.this.getActivity(), DriverTransactionFragment.this.getString(R.string.errorDriverData), Toast.LENGTH_SHORT).show();
                                } else {
                                    Bundle bundle = new Bundle();
                                    // Sets the shared AppState.pendingRequestCode to 405 before
                                    // ResultFragment is shown.
                                    AppState.pendingRequestCode = 405;
                                    bundle.putInt("TransactionID", Integer.parseInt(jSONObject.getString("Status")));
                                    ResultFragment fragment = new ResultFragment();
                                    fragment.setArguments(bundle);
                                    // commitAllowingStateLoss avoids the exception that commit
                                    // throws when the reply arrives after the activity saved its
                                    // state. Because no back stack entry is added, pressing back
                                    // on the result does not return to this form.
                                    DriverTransactionFragment.this.getFragmentManager().beginTransaction().replace(R.id.driver_content_frame, fragment).commitAllowingStateLoss();
                                }
                            } catch (JSONException e) {
                                DriverTransactionFragment.this.errorText.setText(DriverTransactionFragment.this.getString(R.string.err_handle_api));
                                DriverTransactionFragment.this.errorText.setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            } finally {
                                DriverTransactionFragment.this.progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Network and HTTP failures show their own message, separate from the
                            // parse error.
                            DriverTransactionFragment.this.errorText.setText(DriverTransactionFragment.this.getString(R.string.err_handle_http));
                            DriverTransactionFragment.this.errorText.setVisibility(View.VISIBLE);
                            DriverTransactionFragment.this.progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("username", "api_client");
                            params.put("token", "YOUR_API_TOKEN");
                            params.put("Mobile", AppState.getMobile());
                            params.put("DeviceToken", AppState.getDeviceToken());
                            // Sends the tag's string form; the tag is set together with the bitmap
                            // on both image paths.
                            params.put("Image", DriverTransactionFragment.this.imageView.getTag().toString());
                            // The mode byte is sent as its decimal string, so mode 3 becomes "3".
                            params.put("Mode", String.valueOf(DriverTransactionFragment.this.getArguments().getByte("mode")));
                            params.put("Price", DriverTransactionFragment.this.priceField.getText().toString());
                            params.put("RespectID", DriverTransactionFragment.this.respectIdField.getText().toString());
                            params.put("UserType", "2");
                            return params;
                        }
                    };
                    RequestManager.getInstance(DriverTransactionFragment.this.getActivity()).addToRequestQueue(apiRequest);
                }
            });
            // Focus in touch mode lets the root view receive the key events handled below.
            this.rootView.setFocusableInTouchMode(true);
            this.rootView.requestFocus();
            this.rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the back key is consumed, and its release pops the back stack. Other keys
                    // return false and keep their default handling.
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        DriverTransactionFragment.this.getFragmentManager().popBackStack();
                    }
                    return true;
                }
            });
            Button backButton = (Button) this.rootView.findViewById(R.id.back_button);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does the same as releasing the hardware back key.
                    DriverTransactionFragment.this.getFragmentManager().popBackStack();
                }
            });
            return this.rootView;
        }
        return existingView;
    }
}

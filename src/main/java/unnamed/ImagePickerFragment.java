/*
 * A fragment that manages four image slots. Tapping a slot opens one shared dialog: an empty slot
 * (tag "0") is offered gallery or camera, and a filled slot is offered removal. The tapped view is
 * kept in selectedImageView, and onActivityResult and the remove handler act on it later, so a tap
 * must come before any result. Gallery results are decoded from a content stream. Camera results
 * land in a file from createImageFile and are downsampled by showScaledPhoto. Either way, the
 * slot's tag and its AV_IMAGE1..4 preference receive the string from AppState.encodeBitmap, or "0"
 * on removal.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePickerFragment extends Fragment {
  /**
   * These request codes tell the two results apart in onActivityResult; any other code, or a
   * result that is not RESULT_OK, is ignored.
   */
  private final int galleryRequestCode = 1;
  private final int cameraRequestCode = 2;
  ImageView selectedImageView, imageView1, imageView2, imageView3, imageView4;
  /**
   * Absolute path of the latest camera target file, set by createImageFile, read by
   * showScaledPhoto and carried through onSaveInstanceState.
   */
  String photoPath;

  /**
   * Creates an empty .jpg in the app's external Pictures directory for the camera to write into.
   * The name is JPEG_ plus a yyyyMMdd_HHmmss timestamp, and createTempFile adds digits so two
   * captures in one second still get distinct files; records the path in photoPath.
   */
  private File createImageFile() throws IOException {
    String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    String imageFileName = "JPEG_" + timestamp + "_";
    File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    File image = File.createTempFile(imageFileName, ".jpg", storageDir);

    photoPath = image.getAbsolutePath();
    return image;
  }

  /**
   * Decodes the camera file at photoPath at roughly the selected slot's size, then stores and
   * shows it the same way a gallery pick is stored and shown.
   */
  private void showScaledPhoto() {

    int target_width = selectedImageView.getWidth();
    int target_height = selectedImageView.getHeight();

    BitmapFactory.Options bmoptions = new BitmapFactory.Options();

    // The first pass only fills outWidth and outHeight, without allocating pixels.
    bmoptions.inJustDecodeBounds = true;

    BitmapFactory.decodeFile(photoPath, bmoptions);

    int cameraImageWidth = bmoptions.outWidth;
    int cameraImageHeight = bmoptions.outHeight;

    // The smaller ratio keeps the decoded image covering the view on both axes. For example,
    // 4000x3000 into 500x500 gives min(8, 6) = 6; the decoder rounds that down to 4.
    // A result delivered to a recreated fragment comes before the first layout, when the slot
    // has no size yet; the picture is then decoded whole.
    int scale = target_width > 0 && target_height > 0 ? Math.min(cameraImageWidth / target_width, cameraImageHeight / target_height) : 1;

    // The second pass decodes the pixels using the sample size computed above.
    bmoptions.inJustDecodeBounds = false;
    bmoptions.inSampleSize = scale;
    bmoptions.inPurgeable = true;

    Bitmap photoBitmap = BitmapFactory.decodeFile(photoPath, bmoptions);

    // The click listener compares this tag with "0" to decide whether the slot counts as filled.
    selectedImageView.setTag(AppState.encodeBitmap(photoBitmap));

    // Maps the slot's id to its preference key so the picture persists; a view with any other id
    // is shown but not saved.
    if (selectedImageView.getId() == R.id.imageView1) {
      AppConfig.preferences.edit().putString("AV_IMAGE1", String.valueOf(selectedImageView.getTag())).apply();
    } else if (selectedImageView.getId() == R.id.imageView2) {
      AppConfig.preferences.edit().putString("AV_IMAGE2", String.valueOf(selectedImageView.getTag())).apply();
    } else if (selectedImageView.getId() == R.id.imageView3) {
      AppConfig.preferences.edit().putString("AV_IMAGE3", String.valueOf(selectedImageView.getTag())).apply();
    } else if (selectedImageView.getId() == R.id.imageView4) {
      AppConfig.preferences.edit().putString("AV_IMAGE4", String.valueOf(selectedImageView.getTag())).apply();
    }
    selectedImageView.setImageBitmap(photoBitmap);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("photoPath", photoPath);
    if (selectedImageView != null) {
      outState.putInt("selectedImageViewId", selectedImageView.getId());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
      try {
        // The gallery returns a content Uri in the result intent's data.
        Uri selectedImage = data.getData();
        Bitmap bmap;
        try (InputStream in = getActivity().getContentResolver().openInputStream(selectedImage)) {
          // Unlike camera photos, this is decoded at full size; try-with-resources closes the
          // stream even if decoding throws.
          bmap = BitmapFactory.decodeStream(in);
        }
        selectedImageView.setImageBitmap(bmap);
        selectedImageView.setTag(AppState.encodeBitmap(bmap));

        if (selectedImageView.getId() == R.id.imageView1) {
          AppConfig.preferences.edit().putString("AV_IMAGE1", String.valueOf(selectedImageView.getTag())).apply();
        } else if (selectedImageView.getId() == R.id.imageView2) {
          AppConfig.preferences.edit().putString("AV_IMAGE2", String.valueOf(selectedImageView.getTag())).apply();
        } else if (selectedImageView.getId() == R.id.imageView3) {
          AppConfig.preferences.edit().putString("AV_IMAGE3", String.valueOf(selectedImageView.getTag())).apply();
        } else if (selectedImageView.getId() == R.id.imageView4) {
          AppConfig.preferences.edit().putString("AV_IMAGE4", String.valueOf(selectedImageView.getTag())).apply();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
      // The camera wrote into the file at photoPath through EXTRA_OUTPUT, so the result intent's
      // data is not read.
      showScaledPhoto();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.attachment, container, false);

    TextView attTitle = view.findViewById(R.id.attTitle);

    imageView1 = view.findViewById(R.id.imageView1);
    imageView2 = view.findViewById(R.id.imageView2);
    imageView3 = view.findViewById(R.id.imageView3);
    imageView4 = view.findViewById(R.id.imageView4);

    // Restores the path and slot so that a camera result delivered to a rebuilt fragment decodes
    // the right file into the right view.
    if (savedInstanceState != null) {
      photoPath = savedInstanceState.getString("photoPath");
      int selectedId = savedInstanceState.getInt("selectedImageViewId", View.NO_ID);
      if (selectedId != View.NO_ID) {
        selectedImageView = view.findViewById(selectedId);
      }
    }

    attTitle.setTypeface(AppConfig.typeface);

    // A single dialog serves all four slots; each tap switches which of its cards are visible
    // before showing it.
    final Dialog alertDialog = new Dialog(getActivity());
    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    alertDialog.setContentView(R.layout.custom_dialog);

    final CardView cardGallery = alertDialog.findViewById(R.id.cardGallery);
    final CardView cardCamera = alertDialog.findViewById(R.id.cardCamera);
    final CardView cardRemove = alertDialog.findViewById(R.id.cardRemove);

    TextView cardGalleryText = alertDialog.findViewById(R.id.cardGalleryText);
    TextView cardCameraText = alertDialog.findViewById(R.id.cardCameraText);
    TextView cardRemoveText = alertDialog.findViewById(R.id.cardRemoveText);

    // Empty slots ("0" tag) offer gallery/camera, filled slots offer removal
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Remembered for the dialog's handlers and for onActivityResult.
        selectedImageView = (ImageView) v;
        if (selectedImageView.getTag().equals("0")) {
          cardGallery.setVisibility(View.VISIBLE);
          cardCamera.setVisibility(View.VISIBLE);
          cardRemove.setVisibility(View.GONE);
        } else {
          cardGallery.setVisibility(View.GONE);
          cardCamera.setVisibility(View.GONE);
          cardRemove.setVisibility(View.VISIBLE);
        }
        alertDialog.show();
      }
    };

    imageView1.setOnClickListener(onClickListener);
    imageView2.setOnClickListener(onClickListener);
    imageView3.setOnClickListener(onClickListener);
    imageView4.setOnClickListener(onClickListener);

    cardRemove.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.dismiss();
        // The placeholder drawable replaces the picture; the slot is marked empty afterwards so
        // the next tap offers gallery and camera again.
        selectedImageView.setImageResource(R.drawable.b_shape);

        if (selectedImageView.getId() == R.id.imageView1) {
          AppConfig.preferences.edit().putString("AV_IMAGE1", "0").apply();
        } else if (selectedImageView.getId() == R.id.imageView2) {
          AppConfig.preferences.edit().putString("AV_IMAGE2", "0").apply();
        } else if (selectedImageView.getId() == R.id.imageView3) {
          AppConfig.preferences.edit().putString("AV_IMAGE3", "0").apply();
        } else if (selectedImageView.getId() == R.id.imageView4) {
          AppConfig.preferences.edit().putString("AV_IMAGE4", "0").apply();
        }

        selectedImageView.setTag("0");
      }
    });

    cardGallery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.dismiss();
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "تصویر مورد نظر خود را انتخاب کنید"),
            galleryRequestCode);
      }
    });

    cardCamera.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        alertDialog.dismiss();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some app can handle image capture; otherwise the tap just closes the
        // dialog.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
          File photoFile = null;
          try {
            photoFile = createImageFile();
          } catch (IOException ex) {
          }
          if (photoFile != null) {
            // The authority is the package name plus ".fileprovider"; FileProvider needs this to
            // match a provider declared for the app.
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName() + ".fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, cameraRequestCode);
          }
        }
      }
    });
    return view;
  }
}

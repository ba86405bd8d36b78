/*
 * Each page is a bare ImageView made in instantiateItem, added to the container and returned as
 * the page's key; destroyItem removes that same view. All pages share the one dialog passed in.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pages of a vehicle's pictures (ShowVehicleActivity): one image a page, loaded from the exhibition
 * uploads by file name. Tapping a page shows the given dialog, which holds the pictures full width.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageNames;
    private final Dialog dialog;

    public ImagePagerAdapter(Context context, List<String> imageNames, Dialog dialog) {
        this.context = context;
        this.imageNames = imageNames;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the whole test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The file name is appended as it is to the exhibition uploads address.
        Glide.with(context).load("https://app.vehicle-expo.example/uploads/exhibition/" + imageNames.get(position)).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check keeps a tap on any page from showing the dialog again while it is
                // already open.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

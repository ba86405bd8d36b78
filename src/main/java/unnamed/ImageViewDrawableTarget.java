/*
 * Glide target that shows each loaded Drawable by setting it directly on the wrapped ImageView.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {

    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Drawable drawable) { view.setImageDrawable(drawable); }

}

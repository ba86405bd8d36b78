package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends BaseImageViewTarget<Drawable> {

    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setDrawable(Drawable drawable) { view.setImageDrawable(drawable); }

}

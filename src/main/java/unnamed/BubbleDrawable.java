/*
 * Draws a bubble filled with one colour: the mask drawable's shape is tinted with that colour, and
 * the shadow drawable is drawn over it, both stretched to the same bounds.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

class BubbleDrawable extends Drawable {

    private final Drawable maskDrawable;
    private final Drawable shadowDrawable;
    private int color = Color.WHITE;

    public BubbleDrawable(Resources res) {
        maskDrawable = res.getDrawable(R.drawable.amu_bubble_mask);
        shadowDrawable = res.getDrawable(R.drawable.amu_bubble_shadow);
    }

    @Override
    public void draw(Canvas canvas) {
        maskDrawable.draw(canvas);
        // This must run between the two draws: SRC_IN recolours the pixels the mask has already
        // drawn while keeping their alpha, and the shadow drawn afterwards stays untinted.
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN);
        shadowDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int i) {
        // Alpha and colour filters are not supported; any caller setting them gets this exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Padding comes from the mask alone.
        return maskDrawable.getPadding(padding);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        maskDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        maskDrawable.setBounds(bounds);
        shadowDrawable.setBounds(bounds);
    }

    /**
     * Sets the {@link Color} for the bubble.
     */
    public void setColor(int color) {
        // Takes effect on the next draw; the colour starts as white.
        this.color = color;
    }
}

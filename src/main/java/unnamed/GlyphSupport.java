/*
 * Answers whether a Paint can draw a string as a real glyph. From API 23 it asks Paint.hasGlyph.
 * On older versions it infers the answer from text widths and bounds, compared against the
 * reference string in MISSING_GLYPH_STRING. obtainRectPair hands out one Rect pair per thread, so
 * the bounds check allocates nothing after the first call on a thread.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import androidx.core.util.Pair;

/**
 * Static helper class for using glyph APIs present in API 23 and higher.
 */
public final class GlyphSupport {
    private static final String MISSING_GLYPH_STRING = "\udb3f\udffd";

    private static final ThreadLocal<Pair<Rect, Rect>> rectPool = new ThreadLocal<>();

    public static boolean hasGlyph(final Paint paint, final String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Api23Impl.hasGlyph(paint, string);
        } else {
            final int length = string.length();
            // A lone whitespace character is accepted without any measuring.
            if (length == 1 && Character.isWhitespace(string.charAt(0))) {
                return true;
            }
            final float missingGlyphWidth = paint.measureText(MISSING_GLYPH_STRING);
            final float emWidth = paint.measureText("m");
            final float stringWidth = paint.measureText(string);
            if (stringWidth == 0) {
                return false;
            }
            // Several code points count as one glyph only if drawn together they are narrower than
            // the sum of their parts. For example, two 10 px code points drawn together at 20 px
            // give 20 >= 20 and return false, while a 12 px joined rendering passes on. Anything
            // wider than two "m" widths is rejected first.
            if (string.codePointCount(0, string.length()) > 1) {
                if (stringWidth > 2 * emWidth) {
                    return false;
                }
                int i = 0;
                float width = 0;
                while (i < length) {
                    int skip = Character.charCount(string.codePointAt(i));
                    width += paint.measureText(string, i, i + skip);
                    i += skip;
                }
                if (stringWidth >= width) {
                    return false;
                }
            }

            // A width different from the reference string's is taken as a real glyph; only an
            // equal width falls through to comparing text bounds.
            if (stringWidth != missingGlyphWidth) {
                return true;
            }
            final Pair<Rect, Rect> rects = obtainRectPair();
            paint.getTextBounds(MISSING_GLYPH_STRING, 0, 2, rects.first);
            paint.getTextBounds(string, 0, length, rects.second);
            return !rects.first.equals(rects.second);
        }
    }

    private static Pair<Rect, Rect> obtainRectPair() {
        Pair<Rect, Rect> rects = rectPool.get();
        if (rects == null) {
            rects = new Pair<>(new Rect(), new Rect());
            rectPool.set(rects);
        } else {
            rects.first.setEmpty();
            rects.second.setEmpty();
        }
        return rects;
    }

    static class Api23Impl {
        static boolean hasGlyph(Paint paint, String string) {
            return paint.hasGlyph(string);
        }
    }
}

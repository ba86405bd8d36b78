package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Replaces text with an emoji scaled so its height matches the paint's font height.
 */
public abstract class EmojiSpan extends ReplacementSpan {

  private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  private final androidx.emoji2.text.g metadata;
  /** Scaled emoji width */
  private short emojiWidth = -1;
  /** Scaled emoji height */
  private short emojiHeight = -1;
  /** Ratio of the font height to the emoji metadata height */
  private float scale = 1.0f;

  /**
   * Throws if metadata is null.
   */
  EmojiSpan(final androidx.emoji2.text.g metadata) {
    Preconditions.checkNotNull(metadata, "metadata cannot be null");
    this.metadata = metadata;
  }

  @Override
  public int getSize(
      final Paint paint,
      @SuppressLint("UnknownNullness") final CharSequence text,
      final int start,
      final int end,
      final Paint.FontMetricsInt fm) {
    paint.getFontMetricsInt(fontMetrics);
    // Example: ascent -40 and descent 10 give 50. With metadata.e() of 100, scale is 0.5,
    // emojiHeight is 50, and an i() of 120 gives a width of 60.
    scale = (1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent) / metadata.e());

    // The casts to short drop the fraction.
    emojiHeight  = (short) (metadata.e()  * scale);
    emojiWidth  = (short) (metadata.i()  * scale);
    // fm may be null when only the width is wanted. The copy keeps the line's metrics equal to the
    // text's own.
    if (fm != null) {
      fm.ascent = fontMetrics.ascent;
      fm.descent = fontMetrics.descent;
      fm.top = fontMetrics.top;
      fm.bottom = fontMetrics.bottom;
    }

    return emojiWidth;
  }

  /** Return the {@link androidx.emoji2.text.g} associated to the EmojiSpan. */
  public final androidx.emoji2.text.g getMetadata() {
    return metadata;
  }

  /** Returns the scaled emoji width */
  final int getEmojiWidth() {
    return emojiWidth;
  }
}

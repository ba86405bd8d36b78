package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiMetadata;

/**
 * Replaces text with an emoji scaled so its height matches the paint's font height.
 */
public abstract class EmojiSpan extends ReplacementSpan {

  private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
  private final EmojiMetadata metadata;
  /** Scaled emoji width */
  private short emojiWidth = -1;
  /** Scaled emoji height */
  private short emojiHeight = -1;
  /** Ratio of the font height to the emoji metadata height */
  private float scale = 1.0f;

  /**
   * Throws if metadata is null.
   */
  EmojiSpan(final EmojiMetadata metadata) {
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
    // Example: ascent -40 and descent 10 give 50. With metadata.getHeight() of 100, scale is 0.5,
    // emojiHeight is 50, and a getWidth() of 120 gives a width of 60.
    scale = (1.0f * Math.abs(fontMetrics.descent - fontMetrics.ascent) / metadata.getHeight());

    // The casts to short drop the fraction.
    emojiHeight  = (short) (metadata.getHeight()  * scale);
    emojiWidth  = (short) (metadata.getWidth()  * scale);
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

  /** Return the {@link EmojiMetadata} associated to the EmojiSpan. */
  public final EmojiMetadata getMetadata() {
    return metadata;
  }

  /** Returns the scaled emoji width */
  final int getEmojiWidth() {
    return emojiWidth;
  }
}

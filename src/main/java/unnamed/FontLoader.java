package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.util.Preconditions;

/**
 * Static entry points for fetching fonts. The work is handed to FontsContractCompat and
 * TypefaceCompat.
 */
public class FontLoader {

    /**
     * Receives the result of a font request.
     */
    public static class FontCallback {
        /**
         * Called when the font was retrieved.
         *
         * @param typeface the result
         */
        public void onTypefaceRetrieved(Typeface typeface) {
            throw null;
        }

        /**
         * Called when the font request fails.
         *
         * @param reason contains the reason why the font request failed.
         */
        public void onTypefaceRequestFailed(int reason) {
            throw null;
        }
    }

    /**
     * Result of a font query: a status code and the fonts found.
     */
    public static class FontResult {
        /**
         * Stored and returned as the same array instance, so changes made through getFonts() show
         * up in this result.
         */
        private final FontInfo[] fonts;
        private final int statusCode;

        @Deprecated
        public FontResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        /**
         * Package-level factory with the same effect as the deprecated constructor.
         */
        static FontResult create(int statusCode, FontInfo[] fonts) {
            return new FontResult(statusCode, fonts);
        }

        /**
         * Returns the fonts of this result.
         */
        public FontInfo[] getFonts() {
            return fonts;
        }

        /**
         * Returns the status code for the fetch.
         */
        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Describes a single font file.
     */
    public static class FontInfo {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        @Deprecated
        public FontInfo(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            // uri goes through Preconditions.checkNotNull. ttcIndex, weight, italic and resultCode are
            // stored as given, unchecked.
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        /**
         * Package-level factory with the same effect as the deprecated constructor.
         */
        static FontInfo create(Uri uri, int ttcIndex, int weight, boolean italic,
                               int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        /**
         * Returns the result code for the font fetch.
         */
        public int getResultCode() {
            return resultCode;
        }

        /**
         * Returns the TTC index of the returned font.
         */
        public int getTtcIndex() {
            return ttcIndex;
        }

        /**
         * Returns the URI that points to the font.
         */
        public Uri getUri() {
            return uri;
        }

        /**
         * Returns the weight value for the font.
         */
        public int getWeight() {
            return weight;
        }

        /**
         * Returns whether this font is italic or not.
         */
        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Builds a Typeface from the given fonts.
     *
     * @param context a context to be used.
     * @param cancellationSignal a {@link CancellationSignal} object used to cancel the operation.
     * @param fonts fonts to be used to build a Typeface.
     */
    public static Typeface buildTypeface(Context context, CancellationSignal cancellationSignal,
                                         final FontInfo[] fonts) {
        // Always passes 0 as the final argument, so callers of this method cannot choose it.
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = new FontsContractCompat.FontInfo(fonts[i].getUri(), fonts[i].getTtcIndex(),
                    fonts[i].getWeight(), fonts[i].isItalic(), fonts[i].getResultCode());
        }
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, infos, 0);
    }

    /**
     * Requests the font info for the given request.
     *
     * @param context A context to be used.
     * @param cancellationSignal A {@link CancellationSignal} object used to cancel the operation.
     * @param request A {@link FontRequest} describing the fonts to look up.
     *
     * @return a {@link FontResult} object that contains the result for the fetch.
     */
    public static FontResult queryFonts(Context context,
                                        CancellationSignal cancellationSignal, FontRequest request)
            throws PackageManager.NameNotFoundException {
        // A PackageManager.NameNotFoundException from the lookup propagates to the caller
        // unchanged.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(context, cancellationSignal, request);
        FontsContractCompat.FontInfo[] found = result.getFonts();
        FontInfo[] fonts = found == null ? null : new FontInfo[found.length];
        for (int i = 0; fonts != null && i < found.length; i++) {
            fonts[i] = FontInfo.create(found[i].getUri(), found[i].getTtcIndex(), found[i].getWeight(),
                    found[i].isItalic(), found[i].getResultCode());
        }
        return FontResult.create(result.getStatusCode(), fonts);
    }

    /**
     * Requests a font; the callback is wrapped to run on the given handler.
     */
    public static Typeface requestFont(final Context context, final FontRequest request,
                                       final int fontWeight, final boolean isItalic, final int ttcIndex, final Handler handler,
                                       final FontCallback callback) {
        // Both request paths report to the caller's callback only through this wrapper, which the
        // library ties to handler; isItalic picks its blocking path.
        final FontsContractCompat.FontRequestCallback callbackWrapper = new FontsContractCompat.FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                callback.onTypefaceRetrieved(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                callback.onTypefaceRequestFailed(reason);
            }
        };
        return FontsContractCompat.requestFont(context, request, fontWeight, isItalic, ttcIndex, handler, callbackWrapper);
    }
}

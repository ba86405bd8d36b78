package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Volley request queue and image loader, held as a singleton.
 */
public class RequestManager {

    private com.android.volley.RequestQueue requestQueue;
    /**
     * One process-wide instance, created by the first getInstance call. Context arguments on later
     * calls are ignored.
     */
    private static RequestManager instance;
    private final Context context;
    private final com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * @param context context used to build the request queue
     */
    private RequestManager(Context context) {

        this.context = context;
        // The queue must exist before the image loader, which is built on it.
        this.requestQueue = getRequestQueue();
        this.imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue,
                new com.android.volley.toolbox.ImageLoader.ImageCache() {

                    // sizeOf is not overridden, so the cache counts entries and keeps at most 20
                    // bitmaps.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * @param context context used to build the request queue
     * @return instance of RequestManager
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    /**
     * @param req Volley request that you want to send
     * @param <T> Type of the response to expect
     */
    public <T> void addToRequestQueue(com.android.volley.Request<T> req) {
        int socketTimeout = 20000;
        RequestManager.getInstance(context)
                .getRequestQueue()
                .getCache()
                .invalidate(req.getCacheKey(), true);
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(socketTimeout, 0, 1f);
        req.setRetryPolicy(policy);
        // The policy is applied to the request before it is added to the queue.
        req.setShouldCache(false);
        getRequestQueue().getCache().clear();
        getRequestQueue().add(req);
    }

    /**
     * @return Request queue of Volley
     */
    public com.android.volley.RequestQueue getRequestQueue() {
        // Created lazily from the application context on first use, then reused.
        if (requestQueue == null) {

            requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context.getApplicationContext());
        }

        requestQueue.getCache().clear();
        return requestQueue;
    }

    /**
     * @return ImageLoader
     */
    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        return imageLoader;
    }


}

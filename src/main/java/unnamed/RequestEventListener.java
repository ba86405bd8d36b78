/*
 * Callback contract for three points in a Volley request's life: a response, its delivery along
 * with a Runnable, and an error.
 */
package unnamed;

import com.android.volley.VolleyError;

public interface RequestEventListener {

    public void onRequestResponse(com.android.volley.Request<?> request, com.android.volley.Response<?> response);

    public void onResponseDelivered(com.android.volley.Request<?> request, com.android.volley.Response<?> response, Runnable runnable);

    public void onRequestError(com.android.volley.Request<?> request, VolleyError error);

}

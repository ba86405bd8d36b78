/*
 * Lets code step into request handling: intercept gets a Chain exposing the request and call, and
 * returns a Response, possibly by calling proceed.
 */
package unnamed;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
  Response intercept(Chain chain) throws IOException;

  interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;

    Call call();
  }
}

package unnamed;

import java.io.IOException;

public interface Interceptor {
  /**
   * Each interceptor receives the chain and returns the response for its request.
   */
  HttpResponse intercept(Chain chain) throws IOException;

  interface Chain {
    HttpRequest request();

    HttpResponse proceed(HttpRequest request) throws IOException;

    unnamed.Call2 call();
  }
}

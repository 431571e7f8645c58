package app.dns;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RequestAuthenticator {
  // Never answers an authentication challenge.
  public static Request authenticate(Route route, Response response) {
    // For OkHttp, a null request means no retry: the 401/407 response goes back to the caller
    // unchanged.
    return null;
  }
}

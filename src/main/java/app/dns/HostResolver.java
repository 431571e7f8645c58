/*
 * Resolves a hostname to every address the platform reports for it and returns them as a list. A
 * null name, or a NullPointerException from the lookup, becomes an UnknownHostException, which
 * escapes lookup even though it declares no checked exception.
 */
package app.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class HostResolver {

  public static List lookup(String hostname) {
    try {
      if (hostname == null) {
        throw new UnknownHostException("hostname == null");
      } else {
        try {
          return Arrays.asList(InetAddress.getAllByName(hostname));
        } catch (NullPointerException e) {
          UnknownHostException unknownHostException =
              new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
          unknownHostException.initCause(e);
          throw unknownHostException;
        }
      }
    } catch (Throwable thrown) {
      // Any throwable leaves unchanged. sneakyThrow never returns, so this throw only ends the
      // path.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

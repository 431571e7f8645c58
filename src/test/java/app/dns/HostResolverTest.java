/*
 * Checks that HostResolver.lookup returns the loopback address for the test backend's name. It
 * also checks that lookup throws UnknownHostException with the message "hostname == null" for
 * null, and throws it for a name under .invalid.
 */
package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.junit.Test;

public class HostResolverTest {

    @Test
    public void lookupResolvesOrThrowsUnknownHostUnchecked() throws UnknownHostException {
        assertEquals(List.of(InetAddress.getByName("127.0.0.1")), HostResolver.lookup("test.eshop-backend.example"));
        assertEquals("hostname == null", assertThrows(UnknownHostException.class, () -> HostResolver.lookup(null)).getMessage());
        assertThrows(UnknownHostException.class, () -> HostResolver.lookup("nowhere.invalid"));
    }
}

/*
 * Checks that zzn's equals and hashCode take both network type and subtype into account: a
 * difference in either field, or a different class, makes two objects unequal. Also checks that
 * the builder returns what was set, with a specific toString format, and that nothing set gives
 * nulls.
 */
package com.google.android.datatransport.cct.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class zznTest {

    @Test
    public void equalValuesAreEqualAndHashAlike() {
        zzn wifi = new zzn(zzt.zzc.WIFI, null);
        assertEquals(wifi, new zzn(zzt.zzc.WIFI, null));
        assertEquals(wifi.hashCode(), new zzn(zzt.zzc.WIFI, null).hashCode());
        assertNotEquals(wifi, new zzn(zzt.zzc.WIFI, zzt.zzb.LTE));
        assertNotEquals(wifi, new zzn(null, null));
        assertNotEquals(wifi, "WIFI");
        // Fixes the hash of the all-null value, so a change to the hashing formula fails this
        // test.
        assertEquals(-721379959, new zzn(null, null).hashCode());
    }

    @Test
    public void theBuilderBuildsWhatWasSet() {
        zzt built = new zzn.zza().zza(zzt.zzc.MOBILE).zza(zzt.zzb.UMTS).zza();
        assertEquals(zzt.zzc.MOBILE, built.zzc());
        assertEquals(zzt.zzb.UMTS, built.zzb());
        assertEquals("NetworkConnectionInfo{networkType=MOBILE, mobileSubtype=UMTS}", built.toString());

        // Building with nothing set must succeed and leave both fields null.
        zzt empty = new zzn.zza().zza();
        assertNull(empty.zzc());
        assertNull(empty.zzb());
    }
}

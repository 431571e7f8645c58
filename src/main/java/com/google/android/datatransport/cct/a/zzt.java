package com.google.android.datatransport.cct.a;

import androidx.annotation.Nullable;

/**
 * A network connection: its network type (zzc()) and, on a mobile network, its subtype (zzb()).
 * zzn is the value class; zza builds one.
 */
public abstract class zzt {

    /** Network types, after ConnectivityManager's. */
    public enum zzc {
        MOBILE,
        WIFI,
        ETHERNET,
        NONE
    }

    /** Mobile subtypes, after TelephonyManager's network types. */
    public enum zzb {
        UNKNOWN_MOBILE_SUBTYPE,
        GPRS,
        EDGE,
        UMTS,
        LTE,
        NR
    }

    @Nullable
    public abstract zzc zzc();

    @Nullable
    public abstract zzb zzb();

    /** Builder: sets the network type, the mobile subtype, then builds. */
    public abstract static class zza {
        public abstract zza zza(@Nullable zzc networkType);

        public abstract zza zza(@Nullable zzb mobileSubtype);

        public abstract zzt zza();
    }
}

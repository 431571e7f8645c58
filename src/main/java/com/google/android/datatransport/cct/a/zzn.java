/*
 * Holds a fixed pair of a network type and a mobile subtype, either of which may be null, with
 * value-based equals, hashCode and toString. The nested zza class collects the two values through
 * chained setters, and its no-argument zza builds a zzn from whatever has been set.
 */
package com.google.android.datatransport.cct.a;

import androidx.annotation.Nullable;

public final class zzn extends zzt {

  public final zzt.zzc zza;
  public final zzt.zzb zzb;

  public zzn(
          @Nullable zzt.zzc networkType,
          @Nullable zzt.zzb mobileSubtype) {
    this.zza = networkType;
    this.zzb = mobileSubtype;
  }

  @Nullable
  @Override
  public zzt.zzc zzc() {
    return zza;
  }
  @Nullable
  @Override
  public zzt.zzb zzb() {
    return zzb;
  }

  @Override
  public String toString() {
    return "NetworkConnectionInfo{"
        + "networkType=" + zza + ", "
        + "mobileSubtype=" + zzb
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof zzt) {
      zzn that = (zzn) o;
      // Fields are compared with equals, and two null fields count as equal.
      return (this.zza == null
              ? that.zza == null
              : this.zza.equals(that.zza))
          && (this.zzb == null
              ? that.zzb == null
              : this.zzb.equals(that.zzb));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplies, then XORs in each field's hash, with a null field adding 0. With both fields
    // null the result is 1000003 squared, wrapped to 32 bits by int overflow.
    h$ *= 1000003;
    h$ ^= (zza == null) ? 0 : zza.hashCode();
    h$ *= 1000003;
    h$ ^= (zzb == null) ? 0 : zzb.hashCode();
    return h$;
  }

  public static final class zza extends zzt.zza {
    public zzt.zzc zza;
    public zzt.zzb zzb;
    @Override
    public zzt.zza zza(
            @Nullable zzt.zzc networkType) {
      this.zza = networkType;
      return this;
    }
    @Override
    public zzt.zza zza(
            @Nullable zzt.zzb mobileSubtype) {
      this.zzb = mobileSubtype;
      return this;
    }
    @Override
    public zzt zza() {
      return new zzn(zza, zzb);
    }
  }
}

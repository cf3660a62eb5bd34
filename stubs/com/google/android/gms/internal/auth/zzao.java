// Stand-in for Google Play services' com.google.android.gms.internal.auth.zzao (the account transfer
// client entry). Play services is not rebuilt.
package com.google.android.gms.internal.auth;

public final class zzao {
}

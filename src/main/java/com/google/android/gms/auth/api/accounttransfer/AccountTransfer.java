/*
 * Holds the static Api handle for account transfer, built once at class load from a client key and
 * a client builder.
 */
package com.google.android.gms.auth.api.accounttransfer;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzao;

public final class AccountTransfer {
    public static final Api.ClientKey a;
    public static final Api.AbstractClientBuilder b;
    @NonNull
    public static final Api c;
    @Deprecated
    public static final zzao d;
    @Deprecated
    public static final zzao e;

    static {
        // The Api below is built from this key and builder b, so both are assigned first.
        a = new Api.ClientKey<>();
        b = new zza();
        c = new Api<>("AccountTransfer.ACCOUNT_TRANSFER_API", b, a);
        d = new zzao();
        e = new zzao();
    }
}

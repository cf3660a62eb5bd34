// Stand-in for Google Play services' com.google.android.gms.auth.api.accounttransfer.zza (the client
// builder of the account transfer API). Play services is not rebuilt.
package com.google.android.gms.auth.api.accounttransfer;

import com.google.android.gms.common.api.Api;

final class zza extends Api.AbstractClientBuilder<Object, Object> {
}

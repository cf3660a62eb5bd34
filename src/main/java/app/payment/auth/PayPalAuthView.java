/*
 * View contract driven by the deprecated presenter: progress toggling, card-data results, the
 * redirect launch with its ok and cancel URLs, typed errors, merchant info and state saving.
 */
package app.payment.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import eu.quamera.pia.PaymentErrorType;
import eu.quamera.pia.data.model.MerchantInfo;
import eu.quamera.pia.network.model.PostCardDataResponse;

@Deprecated
public interface PayPalAuthView {
    void showProgress(boolean show);
    void onCardDataResponse(PostCardDataResponse response);
    void launchPayPal(final String url, final String redirectOkUrl, final String redirectCancelUrl);
    <T extends PaymentErrorType & Parcelable> void showError(@Nullable T extra);
    MerchantInfo getMerchantInfo();
    void saveState(Bundle outState);

}

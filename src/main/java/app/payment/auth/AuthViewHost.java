/*
 * Two-method view contract: a start notification and saving state into an outgoing Bundle.
 */
package app.payment.auth;

import android.os.Bundle;

public interface AuthViewHost {

    void onAuthStart();
    void saveState(Bundle outState);

}

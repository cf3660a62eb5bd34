/*
 * Lifecycle callback that does nothing: the constructor ignores its activity argument, and detach
 * and onRelease are empty.
 */
package app.payment.auth;

import app.payment.base.BaseActivity.LifecycleCallback;

import eu.quamera.pia.ui.webview.ThreeDSecureActivity;

public class ThreeDSecureAuthenticator implements LifecycleCallback {

    public ThreeDSecureAuthenticator(final ThreeDSecureActivity activity) {
    }

    @Override
    public void detach() {

    }

    @Override
    public void onRelease() {

    }

}

/*
 * Empty deprecated marker interface that PayPalAuthPresenter implements. It declares no methods.
 */
package app.payment.auth;

@Deprecated
public interface AuthFlowCallback {
}

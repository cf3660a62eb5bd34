/*
 * Deprecated marker presenter type that TerminalPresenter implements. It declares nothing beyond
 * BasePresenter.
 */
package app.payment.terminal;

import app.payment.base.BasePresenter;

@Deprecated
public interface PaymentCallback extends BasePresenter {}

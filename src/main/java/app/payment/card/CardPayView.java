/*
 * Marker interface for the presenter role, adding nothing to BasePresenter.
 */
package app.payment.card;

import app.payment.base.BasePresenter;

@Deprecated
public interface CardPayView extends BasePresenter {


}

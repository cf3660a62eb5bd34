/*
 * Marker type for the card entry presenter, adding nothing to BasePresenter.
 */
package app.token.card.entry;

import app.payment.base.BasePresenter;

public interface CardPresenter extends BasePresenter
{
}

package app.card.form;

import app.payment.base.BasePresenter;

/**
 * Presenter of the card form.
 */
public interface FormPresenter extends BasePresenter {
}

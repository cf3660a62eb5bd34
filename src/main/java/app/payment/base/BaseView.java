package app.payment.base;

/**
 * View of an MVP screen, driven by its {@link BasePresenter}.
 */
public interface BaseView {

    BasePresenter getPresenter();
}

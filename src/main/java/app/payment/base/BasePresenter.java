package app.payment.base;

/**
 * Presenter of an MVP screen. The screen hands its view in and takes it out; each presenter overrides
 * the calls it uses.
 */
public interface BasePresenter {

    default void attachView(BaseView view) {
    }

    default void detachView() {
    }

    default void onDestroy() {
    }

    default void attach(BaseView view) {
    }

    default void detach() {
    }

    default void onRelease() {
    }

    default void clearResources() {
    }

    /** The screen was resumed. */
    default void onResume(BaseView view) {
    }

    /** The screen was paused. */
    default void onPause() {
    }

    /** The screen was stopped. */
    default void onStop() {
    }
}

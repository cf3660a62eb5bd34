/*
 * Holds one mutable AuthViewHost reference, set at construction, and has no other behavior.
 */
package app.payment.auth;

public class AuthViewWrapper {

    public AuthViewHost view;

    public AuthViewWrapper(final AuthViewHost view) {
        this.view = view;
    }

}

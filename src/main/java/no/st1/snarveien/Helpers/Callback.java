package no.st1.snarveien.Helpers;

/**
 * The Interface that is used for callbacks.
 *
 * Allows callbacks.
 * @param <T> The type parameter is an data type when an object is returned from a function.
 * @param <U> The U type parameter is a data type when errors or other messages is delivered back via the callback.
 */

public interface Callback<T, U> {
}

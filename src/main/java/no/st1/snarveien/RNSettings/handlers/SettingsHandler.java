/*
 * Contract for reading a single setting value of type T.
 */
package no.st1.snarveien.RNSettings.handlers;

public interface SettingsHandler<T> {

  T getSetting();

}
